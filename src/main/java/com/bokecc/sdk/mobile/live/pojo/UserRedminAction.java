/*
 * Turns a user enter or leave payload into a reminder. The factory reads only the user fields, and
 * the caller sets afterwards whether it is an entry or an exit.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * A viewer entering or leaving the room, for the room's reminder line.
 */
public class UserRedminAction {

    public enum ActionType {
        HDUSER_IN_REMIND, HDUSER_OUT_REMIND
    }

    /**
     * Null after the factory until setType is called.
     */
    private ActionType type;
    private String userId;
    private String userName;
    private String userRole;

    /** The reminder in the socket's payload, or null when it names no user. */
    public static UserRedminAction getUserRemindAction(JSONObject json) {
        // Only the key's presence is checked. A missing userName or userRole falls back to "".
        if (!json.has("userId")) {
            return null;
        }
        UserRedminAction action = new UserRedminAction();
        action.userId = json.optString("userId");
        action.userName = json.optString("userName");
        action.userRole = json.optString("userRole");
        return action;
    }

    public ActionType getType() {
        return type;
    }

    public void setType(ActionType type) {
        this.type = type;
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
}
