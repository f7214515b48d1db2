/*
 * Reads text, colour and size once from JSON, with fallbacks for each.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The scrolling text laid over the video, with its colour and font size; null text means none.
 */
public class Marquee {
    private String text;
    private String color;
    private int fontSize;

    public Marquee(JSONObject json) {
        // The null fallback keeps text null when the key is missing; colour falls back to white
        // (#ffffff) and size to 14.
        text = json.optString("text", null);
        color = json.optString("color", "#ffffff");
        fontSize = json.optInt("fontSize", 14);
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public int getFontSize() {
        return fontSize;
    }
}
