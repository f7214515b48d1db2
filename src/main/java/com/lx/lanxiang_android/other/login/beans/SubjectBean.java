/*
 * Pairs an item string with a subject string; unlike LevelBean, the subject accessors here use a
 * field named subject.
 */
package com.lx.lanxiang_android.other.login.beans;

public class SubjectBean {
    private String item;
    private String subject;
    public String getItem() {
        return item;
    }

    public String getSubject() {
        return subject;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }



}
