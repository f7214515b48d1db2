/*
 * Parses the publishing state, live id and start time once from JSON.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * Whether the room is broadcasting now, the broadcast's id and when it started.
 */
public class PublishInfo {
    private boolean publishing;
    private String liveId;
    private String startTime;

    public PublishInfo(JSONObject json) {
        // Only an isPublishing of 1 counts as publishing; startTime is kept as the sent string and
        // is "" when missing.
        publishing = json.optInt("isPublishing") == 1;
        liveId = json.optString("liveId");
        startTime = json.optString("startTime");
    }

    public boolean isPublishing() {
        return publishing;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getStartTime() {
        return startTime;
    }
}
