/*
 * Keeps an animation step's second and its whole JSON text, time key included; a missing time
 * gives 0. toString returns that text.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * An animation step of a replay's document, kept as its JSON for the document view.
 */
public class ReplayPageAnimation implements ReplayDrawInterface {
    private final int time;
    private final String json;

    public ReplayPageAnimation(JSONObject json) {
        this.time = json.optInt("time");
        this.json = json.toString();
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return json;
    }
}
