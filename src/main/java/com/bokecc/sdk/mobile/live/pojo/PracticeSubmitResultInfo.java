/*
 * Parses the check of one submitted answer once; all fields are final.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The check of a submitted practice answer: whether it was right, and the right options.
 */
public class PracticeSubmitResultInfo {
    private final String practiceId;
    private final boolean correct;
    private final String correctOptions;

    public PracticeSubmitResultInfo(JSONObject json) {
        practiceId = json.optString("practiceId");
        correct = json.optBoolean("correct");
        // correctOptions stays one string as sent, not split into option ids; a missing correct
        // key reads as false.
        correctOptions = json.optString("correctOptions");
    }

    public String getPracticeId() {
        return practiceId;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getCorrectOptions() {
        return correctOptions;
    }
}
