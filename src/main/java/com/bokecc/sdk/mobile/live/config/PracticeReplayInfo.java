/*
 * Builds the practice list once from the JSON array "practices"; a missing array leaves the list
 * empty.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The practices published during a recorded broadcast.
 */
public class PracticeReplayInfo {
    private final List<PracticeInfo> practices = new ArrayList<>();

    public PracticeReplayInfo(JSONObject json) {
        JSONArray array = json.optJSONArray("practices");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed on to PracticeInfo.
                practices.add(new PracticeInfo(array.optJSONObject(i)));
            }
        }
    }

    public List<PracticeInfo> getPractices() {
        return practices;
    }
}
