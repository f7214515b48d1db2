/*
 * Reads the answer and correct totals, then builds a map from option id to count out of the
 * options array; missing totals read as 0.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * How the room answered a practice: answer count, correct count and the count per option.
 */
public class PracticeStatisInfo {
    private final String practiceId;
    private final int answerPersonNum;
    private final int correctPersonNum;
    /**
     * LinkedHashMap keeps the options in JSON order; [{"id":"a","count":3},{"id":"b","count":1}]
     * iterates a=3 and then b=1.
     */
    private final Map<String, Integer> optionCounts = new LinkedHashMap<>();

    public PracticeStatisInfo(JSONObject json) {
        practiceId = json.optString("practiceId");
        answerPersonNum = json.optInt("answerPersonNum");
        correctPersonNum = json.optInt("correctPersonNum");
        JSONArray options = json.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                // A repeated id replaces the earlier count instead of adding to it, and a missing
                // count reads as 0. Entries must be JSON objects, or optJSONObject yields null and
                // this line throws.
                optionCounts.put(option.optString("id"), option.optInt("count"));
            }
        }
    }

    public String getPracticeId() {
        return practiceId;
    }

    public int getAnswerPersonNum() {
        return answerPersonNum;
    }

    public int getCorrectPersonNum() {
        return correctPersonNum;
    }

    public Map<String, Integer> getOptionCounts() {
        return optionCounts;
    }
}
