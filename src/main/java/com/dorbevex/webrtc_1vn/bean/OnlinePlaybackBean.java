/*
 * Serializable holder for online playback parameters: room id, appkey and partner id, each null
 * until its setter is called.
 */
package com.dorbevex.webrtc_1vn.bean;

import java.io.Serializable;

/**
 * 在线回放参数.
 */
public class OnlinePlaybackBean implements Serializable {

    private String roomID;
    private String appkey;
    private String partnerId;

    public String getAppkey() {
        return appkey;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;

    }
}
