/*
 * Parses a practice id and the viewer names of its ranking, keeping the array's order, so index 0
 * is the first ranked.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ranking of a practice: viewers who answered right, fastest first.
 */
public class PracticeRankInfo {
    private final String practiceId;
    private final List<String> names = new ArrayList<>();

    public PracticeRankInfo(JSONObject json) {
        practiceId = json.optString("practiceId");
        JSONArray ranking = json.optJSONArray("ranking");
        if (ranking != null) {
            for (int i = 0; i < ranking.length(); i++) {
                // Each ranking entry must be a JSON object; only its viewerName is kept, and a
                // missing one is stored as "".
                names.add(ranking.optJSONObject(i).optString("viewerName"));
            }
        }
    }

    public String getPracticeId() {
        return practiceId;
    }

    public List<String> getNames() {
        return names;
    }
}
