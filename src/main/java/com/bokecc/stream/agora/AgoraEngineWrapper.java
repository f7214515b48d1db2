/*
 * Each method forwards unchanged to the AgoraWorkerThread method it renames, so the engine
 * thread's behaviour, threading included, comes from that class. The wrapper adds no state and no
 * checks.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.View;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The Agora engine's worker thread, under the names the live manager calls it by.
 */
class AgoraEngineWrapper extends AgoraWorkerThread {

    /**
     * The app id goes to the worker thread as given.
     */
    AgoraEngineWrapper(Context context, String appId) {
        super(context, appId);
    }

    void waitForReady() {
        waitUntilReady();
    }

    AgoraEventRegistry getEventHandler() {
        return getEngineHandler();
    }

    AgoraJoinConfig getEngineConfig() {
        return getChannelState();
    }

    /**
     * Arguments pass through in the same order: channel, uid, token.
     */
    void joinChannel(String channel, String uid, String token) {
        joinChannel2(channel, uid, token);
    }

    void leaveChannel(String channel) {
        leaveChannel2(channel);
    }

    void configVideo(VideoEncoderConfiguration.VideoDimensions dimensions) {
        configEncoder(dimensions);
    }

    void preview(boolean isLocal, View view, int uid) {
        setupPreview(isLocal, view, uid);
    }

    void setVideoFlip(boolean flip) {
        setMirrorMode(flip);
    }
}
