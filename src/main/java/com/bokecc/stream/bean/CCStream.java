/*
 * A mutable bean for one stream in a co-hosting room, with accessors only. Nothing checks that the
 * flags agree. A new object starts with null ids, userInfo 0 and every flag false.
 */
package com.bokecc.stream.bean;

/**
 * One stream in a co-hosting room: whose it is, its id, and whether it carries video, audio or a
 * shared screen.
 */
public class CCStream {
    private String userid;
    private String streamId;
    /**
     * An int, unlike the string userid, and zero until set.
     */
    private int userInfo;
    private boolean hasVideo;
    private boolean hasAudio;
    private boolean screenStream;
    /**
     * hasImprove and remoteIsLocal are only stored and read here; toString leaves them out.
     */
    private boolean hasImprove;
    private boolean remoteIsLocal;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /** The engine's number for the stream's user (Agora's uid). */
    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public void setScreenStream(boolean screenStream) {
        this.screenStream = screenStream;
    }

    public boolean isHasImprove() {
        return hasImprove;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    @Override
    public String toString() {
        // Leaves out userInfo, hasImprove and remoteIsLocal, so two streams that differ only in
        // those print the same.
        return "CCStream{userid=" + userid + ", streamId=" + streamId + ", video=" + hasVideo + ", audio=" + hasAudio
                + ", screen=" + screenStream + "}";
    }
}
