/*
 * A plain event object carrying an avatar URL and a name given through its setters. Either one
 * stays null when the sender does not set it.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

/**
 * Tells the course and download screens to refresh their lessons (downloads changed, or the user
 * logged in, with the user's avatar and name).
 */
public class MessageEvent {
    private String headimgurl;
    private String name;

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
