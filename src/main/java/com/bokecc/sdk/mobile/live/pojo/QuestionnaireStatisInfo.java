/*
 * Reads a questionnaire's result out of one JSON object, once, in the constructor. Afterwards only
 * the option map can change. Missing keys give "" and 0, as org.json's opt calls do.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * How the room answered a questionnaire: the number of submissions and the count per option id.
 */
public class QuestionnaireStatisInfo {
    private final String questionnaireId;
    private final int submitAnswerViewerCount;
    /**
     * Keeps the options in the order the array lists them. A repeated id keeps its first position
     * but takes the later count.
     */
    private final Map<String, Integer> optionCounts = new LinkedHashMap<>();

    public QuestionnaireStatisInfo(JSONObject json) {
        questionnaireId = json.optString("questionnaireId");
        submitAnswerViewerCount = json.optInt("submitAnswerViewerCount");
        JSONArray options = json.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                optionCounts.put(option.optString("id"), option.optInt("count"));
            }
        }
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public int getSubmitAnswerViewerCount() {
        return submitAnswerViewerCount;
    }

    public Map<String, Integer> getOptionCounts() {
        return optionCounts;
    }
}
