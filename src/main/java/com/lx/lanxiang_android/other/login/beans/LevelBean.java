/*
 * Holds an item and a level, where the level field is read and written through getSubject and
 * setSubject.
 */
package com.lx.lanxiang_android.other.login.beans;

public class LevelBean {
    private String item;
    private String level;
    public String getItem() {
        return item;
    }

    public String getSubject() {
        return level;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSubject(String subject) {
        this.level = subject;
    }


}
