/*
 * A mutable holder of the replay login fields, each null until set. startLogin hands it to the
 * engine.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * What a viewer logs in to a replay with: the account, room, broadcast and recording ids.
 */
public class ReplayLoginInfo {
    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String groupId;
    private String viewerName;
    private String viewerToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    @Override
    public String toString() {
        // Prints the ids and viewer name but leaves out the group id and the viewer token, so a
        // logged copy does not contain the token.
        return "ReplayLoginInfo{userId=" + userId + ", roomId=" + roomId + ", liveId=" + liveId
                + ", recordId=" + recordId + ", viewerName=" + viewerName + "}";
    }
}
