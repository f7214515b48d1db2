/*
 * Holds one teacher's profile as seven string fields with plain getters and setters. It has none
 * of the message/status wrapper the other beans in this package carry, so it is filled and read as
 * a bare object, and any field never set reads as null.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/**
 * 老师 的介绍
 */
public class TeacherIntroBeans {

    private String gender;
    private String head_url;
    private String id;
    private String intro;
    private String nick_name;
    /**
     * This field is separate from intro; neither is derived from the other, and getShor_intro
     * returns only this one.
     */
    private String shor_intro;
    private String user_name;

    public String getGender() {
        return gender;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getShor_intro() {
        return shor_intro;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setShor_intro(String shor_intro) {
        this.shor_intro = shor_intro;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
