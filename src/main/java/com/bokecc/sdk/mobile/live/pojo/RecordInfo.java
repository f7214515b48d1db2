/*
 * Holds a recording's title and description, filled by the setters, the two-argument constructor,
 * the JSON constructor, or key by key through parse.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordInfo {
    /**
     * 录制视频详情
     */
    private String description;
    /**
     * 录制视频标题
     */
    private String title;

    public RecordInfo() {
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the keys description and title are stored and any other key is ignored; values go
     * through String.valueOf, so a null value is stored as the text null and the number 5 as 5.
     */
    public void parse(String key, Object value) throws JSONException{
        switch (key) {
            case "description":
                description = String.valueOf(value);
                break;
            case "title":
                title = String.valueOf(value);
                break;
            default:
                break;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "RecordInfo{" +
                "description='" + description + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public RecordInfo(String description, String title) {
        this.description = description;
        this.title = title;
    }

    public RecordInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        // An absent key leaves its field null, unlike parse, which converts whatever value it is
        // given.
        if (jsonObject.has("description")) description = jsonObject.optString("description");
        if (jsonObject.has("title")) title = jsonObject.optString("title");
    }
}
