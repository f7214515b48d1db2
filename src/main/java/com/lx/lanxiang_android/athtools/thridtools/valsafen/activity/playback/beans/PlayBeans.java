/*
 * Carries the values needed to open one replay lesson; PlayOnlineFragment fills it from a list row
 * plus the auth response and posts it as a sticky event. Every getter turns a null field into an
 * empty string, so a reader never gets null back.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans;

/**
 * 在线回放----课程播放
 *
 */

public class PlayBeans {

    private String roomId;
    private String course_id;
    private String course_name;
    private String pid;
    private String jurl;
    private String time;
    private String types;

    /**
     * A bean created with no setters called, as the fragment posts after switching lessons,
     * returns an empty string here and from every other getter.
     */
    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name == null ? "" : course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRoomId() {
        return roomId == null ? "" : roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getJurl() {
        return jurl == null ? "" : jurl;
    }

    public void setJurl(String jurl) {
        this.jurl = jurl;
    }


    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public String getTypes() {
        return types == null ? "" : types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

}
