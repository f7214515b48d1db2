/*
 * Builds a replay log-in result from its JSON answer, or an empty one through the no-argument
 * constructor, which leaves every field null. A missing room or template becomes a default object,
 * a missing marquee stays null and a missing mediaId becomes an empty string.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

import org.json.JSONObject;

/**
 * The answer to a replay log-in: the room, its template, the marquee and the recording's video id.
 */
public class ReplayLoginResult {
    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;
    private Marquee marquee;
    private String mediaId;
    private String roomId;

    public ReplayLoginResult() {
    }

    public ReplayLoginResult(JSONObject json) {
        JSONObject room = json.optJSONObject("room");
        JSONObject template = json.optJSONObject("template");
        JSONObject marqueeJson = json.optJSONObject("marquee");
        roomInfo = room == null ? new RoomInfo() : new RoomInfo(room);
        templateInfo = template == null ? new TemplateInfo() : new TemplateInfo(template);
        // Callers must check for null, since no marquee object is made when the key is absent.
        marquee = marqueeJson == null ? null : new Marquee(marqueeJson);
        mediaId = json.optString("mediaId");
        // Copied once here, so a later setRoomInfo does not change what getRoomId returns.
        roomId = roomInfo.getId();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public Marquee getMarquee() {
        return marquee;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getRoomId() {
        return roomId;
    }
}
