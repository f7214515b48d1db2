/*
 * Builds a page either from a JSON string, unwrapping a "value" object when present, or from a
 * parsed history record. Both routes share read, which also stores the record flag. jsonString is
 * not filled by parsing and stays null until setJsonString.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The document page the teacher shows: document, page number, image url and time; record tells
 * that the page comes from a recording. The page event's own JSON text is kept beside it.
 */
public class PageInfo {
    private String docId;
    private String docName;
    private int pageIndex;
    private int totalPage;
    private String pageUrl;
    private String time = "0";
    private boolean record;
    private String jsonString;

    public PageInfo() {
    }

    public PageInfo(String data, boolean record) throws JSONException {
        JSONObject json = new JSONObject(data);
        // {"value":{"docId":"d","pageNum":3}} and {"docId":"d","pageNum":3} yield the same page.
        read(json.has("value") ? json.getJSONObject("value") : json, record);
    }

    public void setHistoryPageInfo(JSONObject json, boolean record) throws JSONException {
        read(json, record);
    }

    private void read(JSONObject json, boolean record) throws JSONException {
        this.record = record;
        // docId is required, and a missing one throws JSONException. record is stored before that
        // throw, so a failed setHistoryPageInfo leaves the new flag beside the old fields.
        docId = json.getString("docId");
        docName = json.optString("docName");
        // A missing pageNum or docTotalPage reads as 0, and a missing url as "".
        pageIndex = json.optInt("pageNum");
        totalPage = json.optInt("docTotalPage");
        pageUrl = json.optString("url");
        time = json.optString("time", "0");
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTime() {
        return time;
    }

    public boolean isRecord() {
        return record;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
