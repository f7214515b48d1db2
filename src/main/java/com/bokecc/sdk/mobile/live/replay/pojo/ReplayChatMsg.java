/*
 * Holds one replay chat message, built from JSON or copied from static messages. Any instance can
 * serve as a sorted set's comparator, because compare looks only at its two arguments.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * A chat message of a replay, at a second of the recording. It also orders messages by time, then
 * by id, for the sets they are kept in.
 */
public class ReplayChatMsg implements Comparator<ReplayChatMsg> {
    /**
     * Never null in the shown constructors, which compare relies on. It defaults to "", optString
     * gives "" when the key is missing, and the converter replaces a null id with "".
     */
    private String chatId = "";
    private String userId;
    private String userName;
    private String userRole;
    private String avatar;
    private String content;
    private int time;

    public ReplayChatMsg() {
    }

    public ReplayChatMsg(JSONObject json) {
        chatId = json.optString("chatId");
        userId = json.optString("userId");
        userName = json.optString("userName");
        userRole = json.optString("userRole");
        // The JSON key is "userAvatar", not "avatar".
        avatar = json.optString("userAvatar");
        content = json.optString("content");
        time = json.optInt("time");
    }

    public static List<ReplayChatMsg> toReplayChatMsgList(ArrayList<ReplayStaticChatMsg> list) {
        List<ReplayChatMsg> result = new ArrayList<>();
        for (ReplayStaticChatMsg msg : list) {
            ReplayChatMsg chat = new ReplayChatMsg();
            chat.chatId = msg.chatId == null ? "" : msg.chatId;
            chat.userId = msg.userId;
            chat.userName = msg.userName;
            chat.userRole = msg.userRole;
            chat.avatar = msg.userAvatar;
            chat.content = msg.content;
            chat.time = msg.time;
            result.add(chat);
        }
        return result;
    }

    @Override
    public int compare(ReplayChatMsg a, ReplayChatMsg b) {
        // Integer.compare avoids the overflow a subtraction could give on extreme times.
        int byTime = Integer.compare(a.time, b.time);
        // Within the same second, messages fall back to ordering by id: at time 12, ids "b" then
        // "a" sort as "a", "b". Equal time and id compare as 0, so a TreeSet keeps only the first.
        return byTime != 0 ? byTime : a.chatId.compareTo(b.chatId);
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
