/*
 * Read-only broadcast notice parsed once from JSON.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * A broadcast notice of the room.
 */
public class BroadCastMsg {
    private String id;
    private String content;
    private String time = "0";

    /**
     * A missing id or content becomes "" and a missing time becomes "0", so no field is null after
     * parsing.
     */
    public BroadCastMsg(JSONObject json) {
        id = json.optString("id");
        content = json.optString("content");
        time = json.optString("time", "0");
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
