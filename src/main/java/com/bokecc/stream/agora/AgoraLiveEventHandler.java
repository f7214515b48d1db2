/*
 * Implements AgoraEventListener, turning raw engine callbacks into CCStream, CCStreamQuality and
 * CCStreamSoundLevelInfo objects for the listeners AgoraLiveManager hands out. Join, user-joined
 * and user-offline events also update manager state: the local uid, the transcoding uid map and
 * per-uid quality records. When getRole() is 0 and getPubCdnSwitch2() is 1, these events also
 * refresh the layout. Publish quality depends on call order, because onNetworkQuality for uid 0
 * stores tx and rx values that the next onRtcStats reads back.
 */
package com.bokecc.stream.agora;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

class AgoraLiveEventHandler implements AgoraEventListener {

    public final AgoraLiveManager manager;

    public AgoraLiveEventHandler(AgoraLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (speakers != null) {
            // callback the pattern of capture
            if (speakers.length == 1 && speakers[0].uid == 0) {
                CCStreamSoundLevelInfo captureSoundLevelInfo = new CCStreamSoundLevelInfo();
                captureSoundLevelInfo.setUserId("");
                // Maps volume onto 0–100 with 255 as the maximum: volume 51 gives 51 * 100 / 255 =
                // 20.0.
                captureSoundLevelInfo.setSoundLevel(((float) speakers[0].volume * 100f) / 255f);
                manager.getListenerTen().onCaptureSoundLevelUpdate(captureSoundLevelInfo);
            } else {
                List<CCStreamSoundLevelInfo> infos = new ArrayList<>();
                for (int i = 0; i < speakers.length; i++) {
                    IRtcEngineEventHandler.AudioVolumeInfo speaker = speakers[i];
                    CCStreamSoundLevelInfo ccSpeaker = new CCStreamSoundLevelInfo();
                    ccSpeaker.setUserId(speaker.uid + "");
                    ccSpeaker.setSoundLevel(((float) speaker.volume * 100f) / 255f);
                    infos.add(ccSpeaker);
                }
                manager.getListenerEleven().onSoundLevelUpdate(infos);
            }
        }
    }

    @Override
    public void onConnectionLost() {
        Tools.log("AgoraLiveManager", "onConnectionLost");
        if (manager.getListenerFive() != null) {
            manager.getListenerSix().onDisconnect();
        }
    }

    @Override
    public void onError(int err) {
        Tools.log("AgoraLiveManager", "onError:  " + err);
        // these errors are reported as a failed join
        if (err == 17 || err == 102) {
            // Every other error code is only logged.
            manager.getListenerTwo().onJoinFailure(2001);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Tools.log("AgoraLiveManager", "onFirstRemoteAudioFrame");
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Tools.log("AgoraLiveManager", "onFirstRemoteVideoDecoded");
        if (manager.getListenerThree() != null) {
            manager.getListenerFour().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Tools.log("AgoraLiveManager", "onFirstRemoteVideoFrame");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Tools.log("AgoraLiveManager", "onJoinChannelSuccess: " + channel + "uid: " + uid);
        // The uid is stored first, so the CDN branch and the join listener both run after it is
        // recorded.
        manager.setLocalUid(uid);
        // When this holds, the layout is refreshed and getAgoRtmpCdn2() is added as a publish URL
        // with the flag true; otherwise only the join listener is notified.
        if (manager.getRole() == 0 && manager.getPubCdnSwitch2() == 1) {
            manager.refreshLayout();
            manager.addPublishStreamUrlFor(manager.getAgoRtmpCdn2(), true);
        }
        manager.getListenerOne().onJoinChannelSuccess();
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Tools.log("AgoraLiveManager", "onLastmileProbeResult");
    }

    @Override
    public void onLastmileQuality(int quality) {
        Tools.log("AgoraLiveManager", "onLastmileQuality");
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // uid 0 is handled as the local user: tx quality goes to setVideoState and rx to
        // setAudioState for onRtcStats to read. Other uids get their quality record updated and
        // reported as play quality.
        if (uid == 0) {
            manager.setVideoState(txQuality);
            manager.setAudioState(rxQuality);
        } else {
            CCStreamQuality streamQuality = manager.getQualityOf(uid);
            streamQuality.setTxQuality(txQuality);
            streamQuality.setRxQuality(rxQuality);
            manager.getListenerNine().onPlayQuality(uid + "", streamQuality);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        int uid = stats.uid;
        int akbps = stats.receivedBitrate;
        // rtt is taken from the jitter buffer delay, not from a round-trip measurement.
        int rtt = stats.jitterBufferDelay;
        // No listener is called here; the values are only written into the record from
        // getQualityOf.
        CCStreamQuality qualityStats = manager.getQualityOf(uid);
        qualityStats.setRtt(rtt);
        qualityStats.setAkbps(akbps);
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        int uid = stats.uid;
        int vkbps = stats.receivedBitrate;
        int lossRate = stats.packetLossRate;
        CCStreamQuality qualityStats = manager.getQualityOf(uid);
        qualityStats.setVkbps(vkbps);
        qualityStats.setPktLostRate(lossRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // callback quality
        if (manager.getListenerSeven() != null) {
            // A new record is built for each callback from channel-wide send stats, plus the
            // states stored by onNetworkQuality for uid 0, each mapped through toQualityIndexOf.
            CCStreamQuality qualityStats = new CCStreamQuality();
            qualityStats.setRtt(stats.lastmileDelay);
            qualityStats.setPktLostRate(stats.txPacketLossRate);
            qualityStats.setTxQuality(manager.toQualityIndexOf(manager.getVideoState()));
            qualityStats.setRxQuality(manager.toQualityIndexOf(manager.getAudioState()));
            qualityStats.setAkbps(stats.txAudioKBitRate);
            qualityStats.setVkbps(stats.txVideoKBitRate);
            manager.getListenerEight().onPublishQuality(qualityStats);
        }

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Tools.log("AgoraLiveManager", "onUserJoined: uid: " + uid);
        CCStream stream = new CCStream();
        stream.setUserid(String.valueOf(uid));
        // uids shorter than ten digits are treated as screen streams
        if (String.valueOf(uid).length() < 10) {
            stream.setHasVideo(true);
            stream.setHasAudio(false);
            stream.setScreenStream(true);
            stream.setHasImprove(false);
        } else {
            stream.setRemoteIsLocal(false);
            stream.setHasVideo(true);
            stream.setHasAudio(true);
            stream.setScreenStream(false);
            stream.setHasImprove(false);
            // Only regular uids enter the transcoding map, keyed and valued by the uid;
            // onUserOffline removes them by the same rule.
            manager.getTranscodingUidMap().put(uid, uid);
        }
        stream.setUserInfo(uid);
        stream.setStreamId(uid + "");
        if (manager.getRole() == 0 && manager.getPubCdnSwitch2() == 1) {
            manager.refreshLayout();
        }

        manager.getListenerTwelve().onUserJoined(stream);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Tools.log("AgoraLiveManager", "onUserOffline: uid: " + uid);
        CCStream stream = new CCStream();
        stream.setUserid(String.valueOf(uid));
        stream.setRemoteIsLocal(false);
        stream.setHasVideo(true);
        stream.setHasAudio(true);
        stream.setHasImprove(false);
        stream.setUserInfo(uid);
        stream.setStreamId(uid + "");
        // The same length rule as onUserJoined decides which uids are removed from the transcoding
        // map.
        if (String.valueOf(uid).length() < 10) {
            stream.setScreenStream(true);
        } else {
            manager.getTranscodingUidMap().remove(uid);
            stream.setScreenStream(false);
        }
        if (manager.getRole() == 0 && manager.getPubCdnSwitch2() == 1) {
            manager.refreshLayout();
        }

        // The flag tells the listener whether the departing uid equals getAgoraUid2().
        manager.getListenerThirteen().onUserOffline(stream, manager.getAgoraUid2() == uid);

        // The quality record is dropped only after the listener has been notified.
        manager.getQualityMap().remove(uid);
    }

    @Override
    public void onLeaveChannel() {
        // Leaving is only logged; the transcoding map and quality records are left as they are.
        Tools.log("AgoraLiveManager", "OnLeaveChannel");
    }
}
