/*
 * Filled by init instead of a constructor, so rtmpUrl stays null and status 0 until init runs;
 * status is kept as the raw integer.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The RTMP address of a room's stream.
 */
public class PlayInfo {
    private String rtmpUrl;
    private int status;

    public void init(JSONObject json) {
        rtmpUrl = json.optString("rtmp");
        status = json.optInt("status");
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getStatus() {
        return status;
    }
}
