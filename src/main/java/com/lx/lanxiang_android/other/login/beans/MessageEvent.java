/*
 * Carries a head-image URL and a name together as one object, with plain getters and setters and
 * no other logic.
 */
package com.lx.lanxiang_android.other.login.beans;

public class MessageEvent {
    private String headimgurl;
    private String name;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getName() {
        return name;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setName(String name) {
        this.name = name;
    }


}
