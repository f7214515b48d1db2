/*
 * Like an animation step, keeps a page turn's whole JSON text and its second. It adds a replay
 * flag that comes from the caller, not from the JSON.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * A page turn of a replay's document, kept as its JSON for the document view.
 */
public class ReplayPageChange implements ReplayDrawInterface {
    private final int time;
    private final boolean replay;
    private final String json;

    public ReplayPageChange(JSONObject json, boolean replay) {
        this.time = json.optInt("time");
        this.replay = replay;
        this.json = json.toString();
    }

    @Override
    public int getTime() {
        return time;
    }

    public boolean isReplay() {
        return replay;
    }

    @Override
    public String toString() {
        return json;
    }
}
