package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * One broadcast notice of a replay's data file.
 */
public class ReplayStaticBroadCastMsg {
    String content;
    int time;

    public static ArrayList<ReplayStaticBroadCastMsg> toReplayBroadCastMsg(String text) throws JSONException {
        return StaticJson.toList(text, ReplayStaticBroadCastMsg.class);
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
