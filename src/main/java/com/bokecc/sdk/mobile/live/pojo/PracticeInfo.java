/*
 * Parses a practice and its options once at construction, after which id, type, status and options
 * are fixed. isExist and serverTime are not read from this JSON. They start at 0 and are set
 * afterwards through their setters.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A practice (in-class quiz) question: its type (0 judge, 1 single, 2 multiple choice), options
 * and status, with the server's time when it was read.
 */
public class PracticeInfo {

    /** One option of the question. */
    public static class Option {
        private final String id;
        private final String content;

        /**
         * Package-private, so options are only made by PracticeInfo's constructor.
         */
        Option(JSONObject json) {
            id = json.optString("id");
            content = json.optString("content");
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    private final String id;
    private final int type;
    private final int status;
    private final String publishTime;
    private final List<Option> options = new ArrayList<>();
    /**
     * An int rather than a boolean; its values come only from callers of setIsExist.
     */
    private int isExist;
    private long serverTime;

    public PracticeInfo(JSONObject json) {
        id = json.optString("id");
        // type is stored as sent, and nothing checks it against 0 to 2.
        type = json.optInt("type");
        status = json.optInt("status");
        publishTime = json.optString("publishTime");
        JSONArray array = json.optJSONArray("options");
        // A missing options array leaves the list empty. Every entry must be a JSON object,
        // because optJSONObject returns null otherwise and Option's constructor then throws
        // NullPointerException.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                options.add(new Option(array.optJSONObject(i)));
            }
        }
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public List<Option> getOptions() {
        // Returns the internal list, not a copy.
        return options;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
