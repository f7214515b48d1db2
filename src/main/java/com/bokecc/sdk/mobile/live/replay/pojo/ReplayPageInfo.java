/*
 * Holds one page shown from a replay second, read from JSON or built by package code through the
 * second constructor. In JSON, missing keys give "" or 0.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * A page the replay's document shows from a second of the recording on.
 */
public class ReplayPageInfo {
    private final String docId;
    private final String docName;
    private final int pageNum;
    private final String url;
    private final int time;

    public ReplayPageInfo(JSONObject json) {
        // The image key here is "url", unlike a room page's "src".
        this(json.optString("docId"), json.optString("docName"), json.optInt("pageNum"), json.optString("url"),
                json.optInt("time"));
    }

    ReplayPageInfo(String docId, String docName, int pageNum, String url, int time) {
        this.docId = docId;
        this.docName = docName;
        this.pageNum = pageNum;
        this.url = url;
        this.time = time;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Boxes the int, so the value is never null.
     */
    public Integer getTime() {
        return time;
    }
}
