/*
 * Holds one drawing step, read from JSON with missing keys as "" or 0, or built from a data file's
 * text through StaticJson. toString returns only the data field, none of the position fields.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One drawing step on a replay's document page, at a second of the recording; data is the
 * drawing's own JSON for the document view.
 */
public class ReplayDrawData {
    /**
     * Package-private, so code in this package reads and sets these fields directly.
     */
    String docId;
    int pageNum;
    int time;
    String data;

    private ReplayDrawData() {
    }

    public ReplayDrawData(JSONObject json) {
        docId = json.optString("docId");
        pageNum = json.optInt("pageNum");
        time = json.optInt("time");
        data = json.optString("data");
    }

    /** The drawings of one page's data file. */
    public static List<ReplayDrawData> toDrawList(String text) throws JSONException {
        // Both parsers make the same call. JSONException is declared for the caller to handle.
        return StaticJson.toList(text, ReplayDrawData.class);
    }

    /** The drawings that hold for every page (the global data file). */
    public static List<ReplayDrawData> toGlobalList(String text) throws JSONException {
        return StaticJson.toList(text, ReplayDrawData.class);
    }

    public String getDocId() {
        return docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return data;
    }
}
