/*
 * The callback contract that a BaseLiveManager subclass reports through liveManagerListener. It
 * covers start-up and joining, publishing, remote users and streams, quality and sound levels, and
 * outgoing WebRTC SDP and ICE candidates.
 */
package com.bokecc.common.stream;

import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.List;

/**
 * Told what a co-hosting stream engine (Agora or WebRTC) does: start-up, joining, publishing,
 * remote streams, signalling for WebRTC, quality and sound levels.
 */
public interface CCStreamCallback {

    void onInitSuccess();

    void onInitFailure(int code);

    void onJoinChannelSuccess();

    void onJoinFailure(int code);

    void onDisconnect();

    void onPublishSuccess(String streamId);

    /**
     * Takes height before width, the opposite of onFirstRemoteVideoDecoded.
     */
    void onCameraOpen(int height, int width);

    void onRemoteStreamSuccess(String streamId);

    void onRemoteStreamFailure(String streamId, int code, String message);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(CCStream stream);

    void onUserOffline(CCStream stream, boolean self);

    void onPlayQuality(String streamId, CCStreamQuality quality);

    void onPublishQuality(CCStreamQuality quality);

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info);

    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> infos);

    void onWebrtcSendSdp(String peerId, String type, String sdp);

    void onWebrtcSendIceCandidate(String peerId, String sdpMid, int sdpMLineIndex, String candidate);
}
