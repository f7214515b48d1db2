/*
 * Fills one answer from either of two JSON shapes. The live event nests its fields under "value"
 * with the keys questionId, userName and userRole. setHistoryAnswer reads a flat record with the
 * keys encryptId, answerUserName and answerUserRole. Both read isPrivate as an integer flag and
 * fall back to "0" for time.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A teacher's answer to a question (questionId); a private one is shown only to the asker.
 */
public class Answer {
    private String questionId;
    private String content;
    private String answerUserName;
    private String answerUserRole;
    private boolean isPrivate;
    private String receiveTime = "0";

    public Answer() {
    }

    /**
     * Both "value" and its questionId are required, and either one missing throws JSONException;
     * other missing keys read as empty strings.
     */
    public Answer(JSONObject json) throws JSONException {
        JSONObject value = json.getJSONObject("value");
        questionId = value.getString("questionId");
        content = value.optString("content");
        answerUserName = value.optString("userName");
        answerUserRole = value.optString("userRole");
        // Only the value 1 marks the answer private; a missing key or any other number, such as 2,
        // leaves it public.
        isPrivate = value.optInt("isPrivate") == 1;
        receiveTime = value.optString("time", "0");
    }

    public void setHistoryAnswer(JSONObject json) throws JSONException {
        // encryptId is required and becomes the question id; it is read first, so a missing one
        // throws before any field changes.
        questionId = json.getString("encryptId");
        content = json.optString("content");
        answerUserName = json.optString("answerUserName");
        answerUserRole = json.optString("answerUserRole");
        isPrivate = json.optInt("isPrivate") == 1;
        receiveTime = json.optString("time", "0");
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getAnswerUserRole() {
        return answerUserRole;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    @Override
    public String toString() {
        return "Answer{" + questionId + " " + answerUserName + ": " + content + " @" + receiveTime + "}";
    }
}
