/*
 * Receives the result of the camera switch that CCWebRtcLiveManager.switchCamera requests, and
 * only logs success or the error text under the "sdk_stream_rtc" tag.
 */
package com.bokecc.stream.webrtc;

import com.bokecc.common.utils.Tools;

import org.webrtc.CameraVideoCapturer;

class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {


    public final CCWebRtcLiveManager manager;

    public CameraSwitchListener(CCWebRtcLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCameraSwitchDone(boolean b) {
        Tools.log("sdk_stream_rtc", "onCameraSwitchDone?b=" + b);
    }

    @Override
    public void onCameraSwitchError(String s) {
        Tools.log("sdk_stream_rtc", "onCameraSwitchError?error=" + s);
    }
}
