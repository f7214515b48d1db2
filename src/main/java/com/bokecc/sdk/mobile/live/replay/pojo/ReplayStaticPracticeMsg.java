package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * One practice of a replay's data file: when it was published, its type and right options.
 */
public class ReplayStaticPracticeMsg {
    String practiceId;
    int type;
    int time;
    String correctOptions;

    public static ArrayList<ReplayStaticPracticeMsg> toReplayPracticeList(String text) throws JSONException {
        return StaticJson.toList(text, ReplayStaticPracticeMsg.class);
    }

    public int getTime() {
        return time;
    }
}
