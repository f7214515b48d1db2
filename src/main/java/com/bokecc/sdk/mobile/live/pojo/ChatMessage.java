/*
 * Holds a chat message read by one shared method, read, so the live constructor and setHistoryChat
 * take the same keys. Only the live constructor sets whether the chat is public. The history path
 * and the empty constructor leave it at true.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * One chat message of the room, live or from its history; time is the second of the broadcast
 * it was sent at.
 */
public class ChatMessage {
    private String chatId;
    private String userId;
    private String userName;
    private String userRole;
    private String avatar;
    private String message;
    private String time = "0";
    /**
     * Defaults to true, so a message filled only through setHistoryChat counts as public.
     */
    private boolean publicChat = true;

    public ChatMessage() {
    }

    public ChatMessage(JSONObject json, boolean publicChat) {
        // The flag is stored before read, and read never touches it, so it depends only on the
        // argument and not on the JSON.
        this.publicChat = publicChat;
        read(json);
    }

    public void setHistoryChat(JSONObject json) {
        read(json);
    }

    private void read(JSONObject json) {
        chatId = json.optString("chatId");
        userId = json.optString("userId");
        userName = json.optString("userName");
        userRole = json.optString("userRole");
        // The JSON key is userAvatar while the field is avatar; missing keys read as "", except
        // time, which becomes "0".
        avatar = json.optString("userAvatar");
        message = json.optString("msg");
        time = json.optString("time", "0");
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

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public boolean isPublic() {
        return publicChat;
    }

    @Override
    public String toString() {
        return "ChatMessage{" + userName + ": " + message + " @" + time + "}";
    }
}
