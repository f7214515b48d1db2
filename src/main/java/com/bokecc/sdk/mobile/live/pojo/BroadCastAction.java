/*
 * Parses a notice change once from JSON.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * A change to an earlier broadcast notice: action 1 deletes the notice with this id.
 */
public class BroadCastAction {
    private int action;
    private String id;

    public BroadCastAction(JSONObject json) {
        action = json.optInt("action");
        JSONObject value = json.optJSONObject("value");
        // The id comes from a nested "value" object when there is one, else from the top level;
        // {"action":1,"id":"a"} gives id "a".
        id = value == null ? json.optString("id") : value.optString("id");
    }

    public int getAction() {
        return action;
    }

    public String getId() {
        return id;
    }
}
