/*
 * Mutable pair of a play address and its upid; both stay null until set.
 */
package com.bokecc.sdk.mobile.live.core.net.model;

import com.bokecc.sdk.mobile.live.pojo.PlayInfo;

/**
 * The room's play address with its upload id.
 */
public class PlayInfoConfig {
    private String upid;
    private PlayInfo playInfo;

    public String getUpid() {
        return upid;
    }

    /**
     * Stored as given; nothing checks it against the PlayInfo.
     */
    public void setUpid(String upid) {
        this.upid = upid;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }
}
