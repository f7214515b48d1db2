/*
 * Fills a question either from the live event or from a flat history record through
 * setHistoryQuestion. The live event nests its fields under "value" with the keys id, userId and
 * userName. The history record uses encryptId, questionUserId and questionUserName. Both paths
 * require the id key and fall back to "0" for time.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A viewer's question, as the socket sends it ({"value": {...}}) or from the room's history.
 */
public class Question {
    private String id;
    private String content;
    private String questionUserId;
    private String questionUserName;
    private String time = "0";

    public Question() {
    }

    public Question(JSONObject json) throws JSONException {
        // A missing "value" object or id throws JSONException, so no Question is made; the other
        // keys read as "" when absent.
        JSONObject value = json.getJSONObject("value");
        id = value.getString("id");
        content = value.optString("content");
        questionUserId = value.optString("userId");
        questionUserName = value.optString("userName");
        time = value.optString("time", "0");
    }

    public void setHistoryQuestion(JSONObject json) throws JSONException {
        // encryptId is read first, so a missing one throws before any field changes and the object
        // keeps its earlier values.
        id = json.getString("encryptId");
        content = json.optString("content");
        questionUserId = json.optString("questionUserId");
        questionUserName = json.optString("questionUserName");
        time = json.optString("time", "0");
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Question{" + id + " " + questionUserName + ": " + content + " @" + time + "}";
    }
}
