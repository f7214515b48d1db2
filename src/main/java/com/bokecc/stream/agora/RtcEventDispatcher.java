/*
 * Engine event handler created by AgoraEventRegistry and exposed as its engineHandler. Most
 * overrides loop over the registry's current listener keys and call the same-named
 * AgoraEventListener method with the arguments unchanged, some logging first; onLeaveChannel drops
 * its RtcStats argument. The first local video frame, rejoins, RTMP state changes and warnings are
 * only logged, and local stats, local audio state and remote video mute reach no listener. The
 * loops read the live ConcurrentHashMap key set, so a listener added or removed during a callback
 * may or may not receive it, and no ConcurrentModificationException is raised.
 */
package com.bokecc.stream.agora;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Iterator;

class RtcEventDispatcher extends IRtcEngineEventHandler {

    public final AgoraEventRegistry registry;

    public RtcEventDispatcher(AgoraEventRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);

        // Each registered listener is called once per callback, in the map's unspecified order; an
        // exception from one listener stops the loop for the rest.
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onConnectionLost() {
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        Tools.log("onError " + err);
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onError(err);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Tools.log("onFirstLocalVideoFrame "
                + width + " "
                + height + " "
                + elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Tools.log("onFirstRemoteAudioFramejdoe-->onFirstRemoteAudioFrame: " + uid);
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
        // uid & 0xFFFFFFFFL logs the uid as an unsigned 32-bit value, so an int of -1 prints as
        // 4294967295; listeners still receive the signed int.
        Tools.log("onFirstRemoteVideoDecoded "
                + (uid & 0xFFFFFFFFL) + " "
                + width + " "
                + height + " "
                + elapsed);
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Tools.log("onFirstRemoteVideoFrame "
                + (uid & 0xFFFFFFFFL) + " "
                + width + " "
                + height + " "
                + elapsed);

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Logs the uid in both signed and unsigned form.
        Tools.log("onJoinChannelSuccess "
                + channel + " "
                + uid + " "
                + (uid & 0xFFFFFFFFL) + " "
                + elapsed);

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        Tools.log("onLastmileProbeResult " + result);

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onLastmileProbeResult(result);
        }

    }

    @Override
    public void onLastmileQuality(int quality) {
        Tools.log("onLastmileQuality " + quality);

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onLastmileQuality(quality);
        }
    }

    @Override
    public void onLeaveChannel(final RtcStats stats) {
        // The stats are only logged, since the listener method takes no arguments.
        Tools.log("jdoe----->onLeaveChannel " + stats);

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onLeaveChannel();
        }

    }

    @Override
    public void onLocalAudioStateChanged(int state, int reasonCode) {
        // Only the base implementation runs; listeners are not told of local audio state changes.
        super.onLocalAudioStateChanged(state, reasonCode);

    }

    /**
     * Local audio stats are discarded; AgoraLiveEventHandler builds publish quality from
     * onRtcStats instead.
     */
    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    /**
     * Local video stats are discarded as well.
     */
    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

        // Forwarded unchanged, including uid 0, which AgoraLiveEventHandler treats as the local
        // user.
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // Rejoins are only logged: listeners get no onJoinChannelSuccess, so AgoraLiveEventHandler
        // does not store the uid again.
        Tools.log("onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onRemoteVideoStats(stats);
        }
    }

    /**
     * Forwarded unchanged; AgoraLiveEventHandler uses it for publish-quality reports.
     */
    @Override
    public void onRtcStats(RtcStats stats) {

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onRtcStats(stats);
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        // RTMP publishing state is only logged; listeners hear nothing about the URL added after a
        // join.
        Tools.log("onRtmpStreamingStateChanged", "jdoe--->onRtmpStreamingStateChanged: " + url + "----->" + state + "---->" + errCode);

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Tools.log("onUserJoined "
                + (uid & 0xFFFFFFFFL) + " "
                + elapsed);

        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onUserJoined(uid, elapsed);
        }

    }

    /**
     * Remote video mute changes are ignored, so the hasVideo flags set on join are not updated.
     */
    @Override
    public void onUserMuteVideo(final int uid, final boolean mute) {

    }

    @Override
    public void onUserOffline(final int uid, final int reason) {

        // No logging here, unlike onUserJoined; each listener gets the raw uid and reason.
        Iterator<AgoraEventListener> iterator = AgoraEventRegistry.getListeners(registry).keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onUserOffline(uid, reason);
        }
    }

    @Override
    public void onWarning(int warn) {
        // Warnings are only logged, never forwarded.
        Tools.log("onWarning " + warn);
    }
}
