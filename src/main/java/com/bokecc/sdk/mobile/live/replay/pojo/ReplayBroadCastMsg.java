/*
 * Holds a notice's text and start second. It is built either from JSON, where missing keys give ""
 * and 0, or copied from static messages in a list.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A broadcast notice of a replay, shown from a second of the recording on.
 */
public class ReplayBroadCastMsg {
    private final String content;
    private final int time;

    public ReplayBroadCastMsg(JSONObject json) {
        this(json.optString("content"), json.optInt("time"));
    }

    ReplayBroadCastMsg(String content, int time) {
        this.content = content;
        this.time = time;
    }

    public static ArrayList<ReplayBroadCastMsg> toReplayBroadCastMsgList(ArrayList<ReplayStaticBroadCastMsg> list) {
        ArrayList<ReplayBroadCastMsg> result = new ArrayList<>();
        // Copies only the content and time, keeping the input order.
        for (ReplayStaticBroadCastMsg msg : list) {
            result.add(new ReplayBroadCastMsg(msg.getContent(), msg.getTime()));
        }
        return result;
    }

    public String getContent() {
        return content;
    }

    /**
     * Boxes the int, so the result is never null.
     */
    public Integer getTime() {
        return time;
    }
}
