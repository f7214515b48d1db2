/*
 * Parses the JSON of a log-in answer once, in the constructor, into immutable parts. viewer, room
 * and template are required, and a missing one makes the constructor throw JSONException.
 * publishInfo and chat are optional and are replaced by empty objects when absent.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a live room log-in: the viewer with its session key, the room, its template, the
 * broadcast's state and the addresses of the room's socket ("chat": one address per protocol,
 * with "https" telling whether to connect securely).
 */
public class LoginResponse {
    private final Viewer viewer;
    private final RoomInfo roomInfo;
    private final TemplateInfo templateInfo;
    private final PublishInfo publishInfo;
    private final JSONObject socketParams;
    private final boolean https;

    public LoginResponse(JSONObject json) throws JSONException {
        viewer = new Viewer(json.getJSONObject("viewer"));
        roomInfo = new RoomInfo(json.getJSONObject("room"));
        templateInfo = new TemplateInfo(json.getJSONObject("template"));
        JSONObject publish = json.optJSONObject("publishInfo");
        publishInfo = new PublishInfo(publish == null ? new JSONObject() : publish);
        JSONObject chat = json.optJSONObject("chat");
        socketParams = chat == null ? new JSONObject() : chat;
        // Defaults to true when chat or its https key is absent; for example, {"https":false}
        // gives false and an empty chat gives true.
        https = socketParams.optBoolean("https", true);
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    /**
     * Returns the chat object itself, so a change made by one caller is seen by every later
     * reader.
     */
    public JSONObject getSocketParams() {
        return socketParams;
    }

    public boolean isHttps() {
        return https;
    }
}
