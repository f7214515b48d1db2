/*
 * Parses a replay's rule text, in the constructor, into a prefix, six lists of data-file items and
 * a drawing name rule. Only uniquePrefix is required: its absence, or text that is not a JSON
 * object, makes the constructor throw JSONException. One helper reads every kind, so an absent
 * kind yields an empty list rather than null. The item objects are shared and mutable, so later
 * writes to filePath and loaded are seen through every getter.
 */
package com.bokecc.sdk.mobile.live.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a replay's data lies: the prefix of its files on the resource hosts, the data files of
 * each kind (each covering the seconds startTime..endTime of the recording) and how the drawing
 * files are named.
 */
public class ReplayMetaRule {

    /** One data file; filePath and loaded are filled in as it is stored. */
    public static class ReplayRuleItem {
        public String jsonName;
        public String filePath;
        public boolean loaded;
        /**
         * Seconds into the recording; for example, startTime 0 and endTime 300 cover the first
         * five minutes. A missing value reads as 0.
         */
        public long startTime;
        public long endTime;

        /**
         * Takes no null: each element of a kind's array must be a JSON object.
         */
        ReplayRuleItem(JSONObject json) {
            jsonName = json.optString("jsonName");
            startTime = json.optLong("startTime");
            endTime = json.optLong("endTime");
        }
    }

    /** The global drawing file's name, and the name pattern of a page's drawing files. */
    public static class ReplayDrawRule {
        public String globalName;
        public String shardNameRule;

        ReplayDrawRule(JSONObject json) {
            // A missing draw section gives both names as empty strings instead of failing.
            globalName = json == null ? "" : json.optString("globalName");
            shardNameRule = json == null ? "" : json.optString("shardNameRule");
        }
    }

    private final String uniquePrefix;
    private final List<ReplayRuleItem> chatItems;
    private final List<ReplayRuleItem> qaItems;
    private final List<ReplayRuleItem> broadCastItems;
    private final List<ReplayRuleItem> practiceItems;
    private final List<ReplayRuleItem> pageItems;
    private final List<ReplayRuleItem> animationItems;
    private final ReplayDrawRule drawRule;

    public ReplayMetaRule(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        uniquePrefix = json.getString("uniquePrefix");
        chatItems = items(json, "chat");
        qaItems = items(json, "qa");
        broadCastItems = items(json, "broadcast");
        practiceItems = items(json, "practice");
        pageItems = items(json, "page");
        animationItems = items(json, "animation");
        drawRule = new ReplayDrawRule(json.optJSONObject("draw"));
    }

    /**
     * An absent or non-array key gives an empty list, and the order of the array is kept.
     */
    private static List<ReplayRuleItem> items(JSONObject json, String key) {
        List<ReplayRuleItem> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new ReplayRuleItem(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getUniquePrefix() {
        return uniquePrefix;
    }

    public List<ReplayRuleItem> getChatItems() {
        return chatItems;
    }

    public List<ReplayRuleItem> getQaItems() {
        return qaItems;
    }

    public List<ReplayRuleItem> getBroadCastItems() {
        return broadCastItems;
    }

    public List<ReplayRuleItem> getPracticeItems() {
        return practiceItems;
    }

    public List<ReplayRuleItem> getPageItems() {
        return pageItems;
    }

    public List<ReplayRuleItem> getAnimationItems() {
        return animationItems;
    }

    public ReplayDrawRule getDrawRule() {
        return drawRule;
    }
}
