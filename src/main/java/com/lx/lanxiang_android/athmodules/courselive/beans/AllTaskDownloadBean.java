/*
 * Holds one downloaded course media item: where it was fetched from, where it is stored on the
 * device, its size, format and save time, plus course, video, room and user identifiers and
 * display data such as title, start time and logo. Because it implements Serializable, a whole
 * item can be written with Java serialization, so every field type added here must also be
 * serializable. Every accessor is a plain read or write with no validation, except the getter for
 * cg_vip_course_id, which changes null to an empty string.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.io.Serializable;

public class AllTaskDownloadBean implements Serializable {
    /**
     * Selection flag kept next to the download data and read through isSelect and set through
     * setSelect. It is not transient, so it is serialized with the rest and a restored item keeps
     * its selection.
     */
    private boolean isSelect;
    private String url; //播放地址
    private String path; //下载后的存储路径
    /**
     * Kept as a String, so the bean does no size arithmetic or unit handling; callers format and
     * parse it.
     */
    private String fileSize; //下载资源大小
    private String format; //下载资源类型（m3u8-hls，mp4-回放，audio-音频）
    /**
     * Also a String, so nothing here compares or orders save times; any sorting by time must parse
     * it first.
     */
    private String downloadTime; //下载资源保存时间
    private String marqueeData;
    private String courseId;
    private String videoId;
    private String roomId;

    /**
     * An int field defaults to 0, so an item built without calling setPlaymode reads as the first
     * mode in the list above.
     */
    private int playmode;//0表示直播，1表示回放，2表示点播
    private String cg_user_id;
    private String cg_course_vip;
    private String cg_course_teacher;
    private String cg_vip_course_id;
    /**
     * 课程开课时间
     */
    private String courseStartTime;
    /**
     * 课程标题
     */
    private String courseTitle;
    /**
     * 课程图片
     */
    private String logoPath;


    public String getCg_course_teacher() {
        return cg_course_teacher;
    }

    public void setCg_course_teacher(String cg_course_teacher) {
        this.cg_course_teacher = cg_course_teacher;
    }

    public String getCg_course_vip() {
        return cg_course_vip;
    }

    public void setCg_course_vip(String cg_course_vip) {
        this.cg_course_vip = cg_course_vip;
    }

    public String getCg_user_id() {
        return cg_user_id;
    }

    public void setCg_user_id(String cg_user_id) {
        this.cg_user_id = cg_user_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPlaymode() {
        return playmode;
    }

    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getMarqueeData() {
        return marqueeData;
    }

    public void setMarqueeData(String marqueeData) {
        this.marqueeData = marqueeData;
    }

    /**
     * Returns an empty string in place of null, so callers can compare or concatenate without a
     * null check. As a result, an unset id and an explicitly empty one look the same. The other
     * getters in this class return null when a field was never set.
     */
    public String getCg_vip_course_id() {
        return cg_vip_course_id == null?"":cg_vip_course_id;
    }

    public void setCg_vip_course_id(String cg_vip_course_id) {
        this.cg_vip_course_id = cg_vip_course_id;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
