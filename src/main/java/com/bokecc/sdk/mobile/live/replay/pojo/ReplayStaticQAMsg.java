package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;

import org.json.JSONException;

/**
 * One question of a replay's data file, with its answers.
 */
public class ReplayStaticQAMsg {

    /** One answer to the question. */
    static class Answer {
        String content;
        String answerUserName;
        String answerUserRole;
        int isPrivate;
        int time;
    }

    String encryptId;
    String content;
    String questionUserId;
    String questionUserName;
    int time;
    List<Answer> answers;

    public static List<ReplayStaticQAMsg> toReplayQAMsg(String text) throws JSONException {
        return StaticJson.toList(text, ReplayStaticQAMsg.class);
    }

    public int getTime() {
        return time;
    }
}
