package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An animation step of a replay's (or a room's history) document page, with its JSON.
 */
public class ReplayStaticPageAnimation {
    private final String docId;
    private final int pageNum;
    private final int step;
    private final int time;
    private final String json;

    public ReplayStaticPageAnimation(JSONObject json) {
        docId = json.optString("docId");
        pageNum = json.optInt("pageNum");
        step = json.optInt("step");
        time = json.optInt("time");
        this.json = json.toString();
    }

    public static List<ReplayStaticPageAnimation> toList(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        List<ReplayStaticPageAnimation> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ReplayStaticPageAnimation(array.getJSONObject(i)));
        }
        return list;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getStep() {
        return step;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return json;
    }
}
