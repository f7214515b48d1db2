/*
 * One method for each Agora engine event the dispatcher forwards. The parameter types mirror
 * IRtcEngineEventHandler's callbacks, with users as int uids of the same kind as CCStream's
 * userInfo.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Told of the Agora engine's events, as the engine's dispatcher hands them on.
 */
interface AgoraEventListener {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel();

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    /**
     * The speakers array and the total volume are the engine's own volume report types.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLastmileQuality(int quality);

    /**
     * Takes the engine's last-mile probe result object as it is.
     */
    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onConnectionLost();

    /**
     * The error is the engine's int code.
     */
    void onError(int error);
}
