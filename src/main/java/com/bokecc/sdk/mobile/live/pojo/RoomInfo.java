/*
 * Holds the live room's description. The JSON constructor fills the room's own fields, while the
 * two record objects arrive later through setters. The no-argument constructor leaves every field
 * at its default.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The live room: id, name, delay, whether private chat is open ("1") and whether the viewer's
 * stream is banned.
 */
public class RoomInfo {
    private String id = "";
    private String name = "";
    private String desc = "";
    /**
     * Stays "0" unless the room's JSON says otherwise. The JSON constructor keeps this default
     * when the key is missing.
     */
    private String privateChat = "0";
    private int delayTime;
    private int isBan;
    /**
     * Starts at 1 and, like privateChat, survives a JSON object without the key. By contrast, a
     * missing id, name or desc becomes "", and a missing delayTime or isBan becomes 0.
     */
    private int documentDisplayMode = 1;
    /**
     * Both stay null until their setters are called; the JSON constructor never touches them.
     */
    private BaseRecordInfo baseRecordInfo;
    private RecordInfo recordInfo;

    public RoomInfo() {
    }

    public RoomInfo(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        desc = json.optString("desc");
        privateChat = json.optString("privateChat", privateChat);
        delayTime = json.optInt("delayTime");
        isBan = json.optInt("isBan");
        documentDisplayMode = json.optInt("documentDisplayMode", documentDisplayMode);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrivateChat() {
        return privateChat;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public int getDocumentDisplayMode() {
        return documentDisplayMode;
    }

    public void setDocumentDisplayMode(int documentDisplayMode) {
        this.documentDisplayMode = documentDisplayMode;
    }

    public BaseRecordInfo getBaseRecordInfo() {
        return baseRecordInfo;
    }

    public void setBaseRecordInfo(BaseRecordInfo baseRecordInfo) {
        this.baseRecordInfo = baseRecordInfo;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setReCordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
}
