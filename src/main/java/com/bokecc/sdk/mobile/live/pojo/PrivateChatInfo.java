/*
 * Holds a private message that can be parsed from JSON or put together through chainable setters.
 * getPrivateChatJsonStr writes it back with the same six keys the constructor reads. For an object
 * built by the JSON constructor, the output has the same values under those keys.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A private message between the viewer and one teacher.
 */
public class PrivateChatInfo {
    private String fromUserId;
    private String fromUserName;
    private String fromUserRole;
    private String toUserId;
    private String msg;
    /**
     * Unlike the other message types, time has no "0" default here: the JSON constructor turns a
     * missing one into "", and the empty constructor leaves it null.
     */
    private String time;

    public PrivateChatInfo() {
    }

    public PrivateChatInfo(JSONObject json) {
        fromUserId = json.optString("fromUserId");
        fromUserName = json.optString("fromUserName");
        fromUserRole = json.optString("fromUserRole");
        toUserId = json.optString("toUserId");
        msg = json.optString("msg");
        time = json.optString("time");
    }

    /** The message as the room's socket carries it. */
    public String getPrivateChatJsonStr() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so fields never set through the
            // setters are left out of the output rather than written as null.
            json.put("fromUserId", fromUserId);
            json.put("fromUserName", fromUserName);
            json.put("fromUserRole", fromUserRole);
            json.put("toUserId", toUserId);
            json.put("msg", msg);
            json.put("time", time);
        } catch (JSONException e) {
            // If put throws, the method returns the text of an empty object instead of a partial
            // message.
            return "{}";
        }
        return json.toString();
    }

    public String getFromUserId() {
        return fromUserId;
    }

    /**
     * Each setter returns this, so a message can be built in one chain, as in new
     * PrivateChatInfo().setToUserId(id).setMsg(text).
     */
    public PrivateChatInfo setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
        return this;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public PrivateChatInfo setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
        return this;
    }

    public String getFromUserRole() {
        return fromUserRole;
    }

    public PrivateChatInfo setFromUserRole(String fromUserRole) {
        this.fromUserRole = fromUserRole;
        return this;
    }

    public String getToUserId() {
        return toUserId;
    }

    public PrivateChatInfo setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PrivateChatInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getTime() {
        return time;
    }

    public PrivateChatInfo setTime(String time) {
        this.time = time;
        return this;
    }
}
