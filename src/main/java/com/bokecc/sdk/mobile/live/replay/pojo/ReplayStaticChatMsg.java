package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;

import org.json.JSONException;

/**
 * One chat message of a replay's data file.
 */
public class ReplayStaticChatMsg {
    String chatId;
    String userId;
    String userName;
    String userRole;
    String userAvatar;
    String content;
    int time;

    public static List<ReplayStaticChatMsg> toReplayChatMsgTreeSet(String text) throws JSONException {
        return StaticJson.toList(text, ReplayStaticChatMsg.class);
    }

    public int getTime() {
        return time;
    }
}
