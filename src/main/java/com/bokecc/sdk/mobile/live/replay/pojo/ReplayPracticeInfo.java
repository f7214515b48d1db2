/*
 * Holds a practice's id, type, second and correct options. The converter fills it by copying each
 * static message field by field, keeping list order. An instance made with the implicit
 * constructor keeps null and 0.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;

/**
 * A practice of a replay, shown at a second of the recording.
 */
public class ReplayPracticeInfo {
    private String practiceId;
    private int type;
    private int time;
    /**
     * Kept as the string given; nothing here splits it into options.
     */
    private String correctOptions;

    public static ArrayList<ReplayPracticeInfo> toReplayPracticeList(ArrayList<ReplayStaticPracticeMsg> list) {
        ArrayList<ReplayPracticeInfo> result = new ArrayList<>();
        for (ReplayStaticPracticeMsg msg : list) {
            ReplayPracticeInfo info = new ReplayPracticeInfo();
            info.practiceId = msg.practiceId;
            info.type = msg.type;
            info.time = msg.time;
            info.correctOptions = msg.correctOptions;
            result.add(info);
        }
        return result;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    public String getCorrectOptions() {
        return correctOptions;
    }
}
