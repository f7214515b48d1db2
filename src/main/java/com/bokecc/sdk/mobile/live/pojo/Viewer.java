/*
 * Reads the viewer's id, name, group and key from one JSON object in the constructor. Any missing
 * key becomes "", and with no setters the values stay as read.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The logged-in viewer: id, name, group and the session key the room's services know it by.
 */
public class Viewer {
    private String id;
    private String name;
    private String groupId;
    private String key;

    public Viewer(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        groupId = json.optString("groupId");
        key = json.optString("key");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getKey() {
        return key;
    }
}
