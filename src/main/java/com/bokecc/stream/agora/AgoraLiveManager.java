/*
 * Adapts the Agora RTC engine to the BaseLiveManager contract used by the streaming layer. The
 * constructor copies the room, role and Agora settings out of CCStreamInfo. init must run next,
 * because it creates and starts the AgoraEngineWrapper that most other methods check for or use;
 * destroy tears it down and sets it back to null. Preview methods set the broadcaster role and
 * bind local canvases, and remote setup binds canvases by numeric user id and reports success
 * through the stream callback. A package-private block of accessors lets AgoraLiveEventHandler,
 * registered on the engine in init, read settings and update the local uid, quality records, media
 * states and the CDN transcoding layout built here on a 1280x720 canvas.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one engine wrapper per manager. The engine field is null before init and after destroy,
 * and many methods quietly do nothing in that state.
 */
public class AgoraLiveManager extends BaseLiveManager {

    private final String TAG = "AgoraLiveManager";
    /**
     * Only RENDER_MODE_FIT is ever compared, so any renderMode other than 2, including 1, gives a
     * hidden canvas.
     */
    private static final int RENDER_MODE_HIDDEN = 1;
    private static final int RENDER_MODE_FIT = 2;
    private AgoraEngineWrapper engine;
    /**
     * Last value given to setVideoMirrorMode. At 0 (the default) or 1, previews started later get
     * canvas mirror mode 1; any other value gives 2.
     */
    private int mirrorMode;//镜像模式
    private Context context;
    /*声网参数*/
    private int agoraUid;//本地uid
    private String agoraAppId;
    private String agoraToken;
    private String roomId;
    private int role;
    private int pubCdnSwitch;
    private String agoRtmpCdn;//声网旁路推流地址
    /**
     * When true, buildTranscodingUsers gives each thumbnail a 1x1 size instead of 256x144.
     */
    private boolean isUpdateRtmpLayout = false;//是否更新旁路布局

    /**
     * A nonzero value makes applyScreenLayout put this uid full-frame and move the local camera
     * into the thumbnail row.
     */
    private int screenUid = 0;//屏幕分享uid
    private volatile boolean isScreenStream = false;//当前是否是屏幕分享

    /**
     * Keys are only iterated; the value stored under each key is the uid placed in the layout. The
     * event handler gets this same map through getTranscodingUidMap.
     */
    private Map<Integer, Integer> transcodingUidMap = new HashMap<Integer, Integer>();// 旁路成员uid

    /**
     * Set through setLocalUid and used as the camera uid in the CDN layout. Joining and publishing
     * use agoraUid instead.
     */
    private int localUid = 0;//本地uid
    private boolean isJoined = false;//是否已经加入过在房间中，避免重复加入房间
    /**
     * Only stored and read through the accessors below; both states start at 0.
     */
    private int videoState = 0;
    private int audioState = 0;

    private AgoraEventListener eventListener;
    /**
     * One CCStreamQuality per uid, created on first lookup and emptied by destroy.
     */
    private HashMap<Integer, CCStreamQuality> qualityMap = new HashMap<>();

    /**
     * A null CCStreamInfo or null Agora info leaves the matching fields at their defaults: null
     * strings, zero ints and false. The log line masks the token.
     */
    public AgoraLiveManager(Context mContext, CCStreamInfo CCStreamInfo, CCStreamCallback ccStreamCallback) {
        super();
        // The handler gets this manager so it can call the package-private accessors. It is
        // attached to the engine only in init.
        eventListener = new AgoraLiveEventHandler(this);

        context = mContext;
        if (CCStreamInfo != null) {
            roomId = CCStreamInfo.getRoomId();
            role = CCStreamInfo.getRole();
            if (CCStreamInfo.getAgoraInfo() != null) {
                agoraAppId = CCStreamInfo.getAgoraInfo().getAgoraAppId();
                agoraUid = CCStreamInfo.getAgoraInfo().getAgoraUid();
                agoraToken = CCStreamInfo.getAgoraInfo().getAgoraToken();
                pubCdnSwitch = CCStreamInfo.getAgoraInfo().getPubCdnSwitch();
                agoRtmpCdn = CCStreamInfo.getAgoraInfo().getAgoRtmpCdn();

                isUpdateRtmpLayout = CCStreamInfo.getAgoraInfo().isUpdateRtmpLayout();
            }
        }
        liveManagerListener = ccStreamCallback;
        Tools.log(TAG, "AgoraInitSdk:"
                + "roomId=" + roomId
                + ",agoraAppId=" + agoraAppId
                + ",agoraUid=" + agoraUid
                + ",agoraToken=" + (agoraToken == null ? "null" : "***")
                + ",pubCdnSwitch=" + pubCdnSwitch
                + ",agoRtmpCdn=" + agoRtmpCdn
                + ",isUpdateRtmpLayout=" + isUpdateRtmpLayout);

        isJoined = false;
    }
    /**
     * 设置本地视频镜像并设置本地视频模式翻转
     *
     * @param isRevert 镜像模式
     */
    @Override
    public void setVideoMirrorMode(int isRevert) {
        // isRevert 1 or 3 flips the captured video, and 0 or 1 select mirror mode 1. For example,
        // 3 flips with mode 2, and 0 mirrors without flipping. The value is also kept for previews
        // started later.
        boolean flip = isRevert == 1 || isRevert == 3;
        engine.setVideoFlip(flip);
        mirrorMode = isRevert;
        engine.getRtcEngine().setLocalVideoMirrorMode(isRevert == 1 || isRevert == 0 ? 1 : 2);
    }

    /**
     * 将质量值映射为等级索引
     *
     * @param mode
     * @return
     */
    private int toQualityIndex(int mode) {
        // Quality 3 maps to 1, 4 to 2, and both 5 and 6 to 3. 0 and any other value map to 0. The
        // event handler reaches this through toQualityIndexOf.
        switch (mode) {
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 3;
            case 0:
            default:
                return 0;
        }
    }

    @Override
    public void setAppOrientation(int type) {
        // The orientation is only logged; nothing in the engine changes.
        Tools.log(TAG, "setAppOrientation:orientation=" + type);
    }

    /**
     * 初始化Agrora sdk
     */
    @Override
    public void init() {
        Tools.log(TAG, "init");
        // The wrapper is created only once per manager lifetime. destroy sets engine to null, so a
        // later init builds a new one.
        if (engine == null) {
            engine = new AgoraEngineWrapper(context, agoraAppId);
            // start and waitForReady both run before the wrapper is used for anything else in
            // init.
            engine.start();
            engine.waitForReady();
        }
        // The listener is added on every init call, whether the engine is new or reused.
        engine.getEventHandler().addEventListener(eventListener);

        if (null != liveManagerListener) {
            liveManagerListener.onInitSuccess();
        }
    }
    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (engine != null) {
            // CLIENT_ROLE_AUDIENCE takes the client out of the publishing role before the preview
            // stops. startPreview sets CLIENT_ROLE_BROADCASTER again.
            engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            engine.stopPreview();
            // Local audio capture is also switched off. stopPreview itself never turns it back on.
            enableLocalAudio(false);
        }
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        // This only reports success with the local uid. Publishing itself begins when startPreview
        // sets CLIENT_ROLE_BROADCASTER and the client is in the channel.
        liveManagerListener.onPublishSuccess(agoraUid + "");
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");

        // Only role 1 drops back to audience and stops the preview. For any other role,
        // stopPublish only logs.
        if (role == 1) {
            //重置角色为观众
            if (engine != null) {
                engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                engine.stopPreview();
            }
        }

    }

    @Override
    public String getStreamId() {
        // The same number is used as the join uid and reported by startPublish.
        return String.valueOf(agoraUid);
    }

    @Override
    public void stopRemoteVideo(CCStream ccStream) {
        // Only logs; the remote stream is left as it is.
        Tools.log(TAG, "stopRemoteVideo:stream=" + ccStream.toString());
    }

    @Override
    public void enableLocalAudio(boolean flag) {
        Tools.log(TAG, "enableLocalAudio:" + flag);

        // Engine failures are printed and swallowed, and a null engine makes the call a no-op, so
        // the caller gets no signal either way.
        try {
            if (flag) {
                if (engine != null) {
                    engine.getRtcEngine().enableLocalAudio(true);
                }
            } else {
                if (engine != null) {
                    engine.getRtcEngine().enableLocalAudio(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalVideo(boolean flag) {
        Tools.log(TAG, "enableLocalVideo:" + flag);

        try {
            if (flag) {
                if (engine != null) {
                    engine.getRtcEngine().enableLocalVideo(true);
                }
            } else {
                if (engine != null) {
                    engine.getRtcEngine().enableLocalVideo(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Playback methods have no effect in this manager: startPlay reports true, and position and
     * duration read 0.
     */
    @Override
    public void stopPlay() {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void closePlayer() {

    }

    @Override
    public void seekToPlayer(long position) {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    @Override
    public long mediaPlayerDuration() {
        return 0;
    }

    @Override
    public void muteRemoteAudioStream(CCStream ccStream, boolean flag) {
        Tools.log(TAG, "muteRemoteAudioStream:stream=" + ccStream.toString() + ",muted=" + flag);

        try {
            // flag false mutes this user's audio and flag true unmutes it. The user is chosen by
            // ccStream.getUserInfo().
            if (!flag) {
                if (engine != null) {
                    engine.getRtcEngine()
                            .muteRemoteAudioStream(ccStream.getUserInfo(), true);
                }
            } else {
                if (engine != null) {
                    engine.getRtcEngine()
                            .muteRemoteAudioStream(ccStream.getUserInfo(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void muteRemoteVideoStream(CCStream ccStream, boolean flag) {
        Tools.log(TAG, "muteRemoteVideoStream:stream=" + ccStream.toString() + ",muted=" + flag);

        try {
            // Same mapping as the audio method: flag false mutes the user's video and true unmutes
            // it.
            if (!flag) {
                if (engine != null) {
                    engine.getRtcEngine()
                            .muteRemoteVideoStream(ccStream.getUserInfo(), true);
                }
            } else {
                if (engine != null) {
                    engine.getRtcEngine()
                            .muteRemoteVideoStream(ccStream.getUserInfo(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public SurfaceView createRendererView(Context context) {
        // Static factory on RtcEngine, so it works before init.
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public TextureView createTextureView(Context context) {
        return RtcEngine.CreateTextureView(context);
    }

    /**
     * The SDP and ICE signalling callbacks have no effect with this engine.
     */
    @Override
    public void onSpeakAnswer(String plugStreamerId, String sdp) {

    }

    @Override
    public void onSpeakOffer(String plugStreamerId, String sdp) {

    }

    @Override
    public void onSpeakIceCandidate(String plugStreamerId, int sdpMLineIndex, String candidate) {

    }

    @Override
    public void receiveSpeakPeerList(List<String> list) {

    }


    @Override
    public void setResolution(int videoOrientation) {
        // Passes the value on as the resolution, with true for isVideoCrop.
        setResolution(videoOrientation, true);
    }

    @Override
    public void setResolution(int profileIndex, boolean isVideoCrop) {
        Tools.log(TAG, "setResolution:" + profileIndex);

        // 240, 480, 720 and 1080 pick presets 2, 1, 0 and 3. Any other value keeps index 0, the
        // same preset as 720; for example, 360 falls through to default and configures preset 0.
        int presetIndex = 0;
        switch (profileIndex) {
            case 240:
                presetIndex = 2;
                break;
            case 480:
                presetIndex = 1;
                break;
            case 720:
                presetIndex = 0;
                break;
            case 1080:
                presetIndex = 3;
                break;
            default:
                break;
        }
        // Before init, the chosen preset is simply dropped.
        if (engine != null) {
            engine.configVideo(
                    AgoraSdkConstants.videoDimensionPresets[presetIndex]
                    );
        }

    }

    /**
     * Reached from the event handler through addPublishStreamUrlFor.
     */
    private void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (engine != null) {
            engine.getRtcEngine().addPublishStreamUrl(url, transcodingEnabled);
        }
    }

    private void removePublishStreamUrl(String url) {
        if (engine != null) {
            engine.getRtcEngine().removePublishStreamUrl(url);
        }
    }

    private void applyScreenLayout() {
        // With a screen uid, the screen fills the whole 1280x720 canvas at zOrder 0, and the local
        // uid goes into transcodingUidMap so the camera shows as a thumbnail. Without one, the
        // camera is a 426x720 strip at x 426, the middle third of the width, and its uid is taken
        // out of the map so it is not drawn twice.
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>();
        LiveTranscoding.TranscodingUser mainUser = null;
        isScreenStream = false;
        if(screenUid != 0) {
            mainUser = createTranscodingUser(screenUid, 0, 0, 0, 1280, 720);
            isScreenStream = true;
            transcodingUidMap.put(localUid, localUid);
        }
        if(!isScreenStream) {
            mainUser = createTranscodingUser(localUid, 0, 426, 0, 426, 720);
            transcodingUidMap.remove(localUid);
        }
        transcodingUsers.addAll(buildTranscodingUsers());
        // Inserted at index 0 after the thumbnails are built, so the main user comes first in the
        // list given to setUsers.
        transcodingUsers.add(0, mainUser);
        publishTranscoding(transcodingUsers);
    }

    /**
     * Synchronized on the manager while it walks transcodingUidMap.
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers() {
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>();
        Iterator<Integer> it = transcodingUidMap.keySet().iterator();
        int i = 0;
        while (it.hasNext()) {

            // The map value, not the key, becomes the uid in the layout.
            int remoteUid = transcodingUidMap.get(it.next());
            // Five 256-wide tiles fill the 1280 width, and rows stack upward from the bottom edge
            // in 144-pixel steps. For example, i=0 gives (0,576), i=4 gives (1024,576), and i=5
            // starts a second row at (0,432).
            int x = (i % 5) * 256;
            int y = 720 - (i / 5 + 1) * 144;

            LiveTranscoding.TranscodingUser transcodingUser;
            if(isUpdateRtmpLayout) {
                // zOrder i+1 keeps every thumbnail above the main user at 0. With
                // isUpdateRtmpLayout, the tile keeps its position but is 1x1.
                transcodingUser = createTranscodingUser(remoteUid, i + 1, x, y, 1, 1);
            }else {
                transcodingUser = createTranscodingUser(remoteUid, i + 1, x, y, 256, 144);
            }
            transcodingUsers.add(transcodingUser);
            i++;
        }
        return transcodingUsers;
    }


    private LiveTranscoding.TranscodingUser createTranscodingUser(int uid, int zOrder, int x, int y, int w, int h) {
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        transcodingUser.uid = uid;
        transcodingUser.x = x;
        transcodingUser.y = y;
        transcodingUser.width = w;
        transcodingUser.height = h;
        transcodingUser.zOrder = zOrder;
        // Every user in the layout gets audioChannel 0.
        transcodingUser.audioChannel = 0;
        return transcodingUser;
    }

    private void publishTranscoding(ArrayList<LiveTranscoding.TranscodingUser> users) {
        // Fixed output settings: 1280x720 at 15 fps with the HIGH codec profile, and 44.1 kHz
        // stereo audio at bitrate 48. The tile coordinates in users assume this canvas size.
        int width = 1280;
        int height = 720;
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        transcoding.audioChannels = 2;
        transcoding.audioBitrate = 48;
        transcoding.width = width;
        transcoding.height = height;
        transcoding.videoFramerate = 15;
        transcoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        transcoding.setUsers(users);
        // The configuration is built even without an engine but is sent only when one exists.
        if (engine != null) {
            engine.getRtcEngine().setLiveTranscoding(transcoding);
        }
    }

    @Override
    public boolean startPlay(View view, String path, boolean isRecorded, CCStreamPlayerCallback callback) {
        return true;
    }


    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        // A second call does not join again; it reports success straight away. leaveChannel
        // clears isJoined, so a join call after leaving joins the channel again.
        if (isJoined) {
            liveManagerListener.onJoinChannelSuccess();
            return;
        }
        isJoined = true;
        if (engine != null) {
            // The channel name is the room id from the constructor, and the uid goes in as a
            // decimal string.
            engine.joinChannel(roomId, agoraUid + "", agoraToken);
        }
    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");

        if (null != engine) {
            // Leaves the channel recorded in the wrapper's engine config, not roomId.
            engine.leaveChannel(engine.getEngineConfig().channel);
        }
        isJoined = false;
    }


    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");

        if (engine != null) {
            // The SDK returns 0 on success, so true means the switch was accepted. Without an
            // engine, the result is false.
            return engine.getRtcEngine().switchCamera() == 0;
        }

        return false;
    }

    @Override
    public boolean setCameraType(boolean isFront) {

        if (engine != null) {
            // Selects the front or rear camera with automatic output preference; true when the SDK
            // returns 0.
            return engine.getRtcEngine()
                    .setCameraCapturerConfiguration(new CameraCapturerConfiguration(
                            CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                            (isFront ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR)))
                    == 0;
        }

        return false;
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");

        if (engine != null) {
            // Teardown runs only when the wrapper has an event handler; otherwise engine stays
            // set.
            if (engine.getEventHandler() != null) {
                // The preview stops and the channel is left before the listener is removed and the
                // wrapper exits.
                engine.stopPreview();
                engine.leaveChannel(engine.getEngineConfig().channel);
                engine.getEventHandler().removeEventListener(eventListener);
                engine.exit();
                try {
                    // join blocks until the wrapper ends. An interrupt is printed and teardown
                    // goes on, so engine is cleared either way and a later init can create a fresh
                    // wrapper.
                    engine.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                engine = null;
            }

        }
        if (null != qualityMap) {
            // Quality records are dropped, so later lookups start from new objects.
            qualityMap.clear();
        }
    }

    @Override
    public void setVolume(int leftVolume) {

    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirrorMode) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + mirrorMode);

        if (engine != null) {
            // true gives mode 1 and false gives mode 2, the same codes startPreview uses. The
            // mirrorMode field is not changed here, so later previews still follow
            // setVideoMirrorMode.
            if (mirrorMode) {
                engine.getRtcEngine()
                        .setLocalVideoMirrorMode(1);
            } else {
                engine.getRtcEngine()
                        .setLocalVideoMirrorMode(2);
            }
        }

    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream ccStream, boolean mirrorMode) {
        // Only logs; the remote canvas keeps its current mirror setting.
        Tools.log(TAG, "setRemoteVideoMirrorMode:stream=" + ccStream.toString()
                + ",mirror" + mirrorMode);
    }

    /**
     * 开启本地预览
     *
     * @param context
     * @param renderMode
     * @return
     */
    @Override
    public SurfaceView startPreview(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);

        if (engine != null) {
            // CLIENT_ROLE_BROADCASTER is set before the local canvas is bound, so the preview
            // belongs to a publishing client.
            engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            SurfaceView surfaceView = createRendererView(context);
            // uid 0 marks the canvas as the local one. Any renderMode other than 2 gives hidden
            // mode.
            VideoCanvas videoCanvas = new VideoCanvas(surfaceView,
                    (renderMode == RENDER_MODE_FIT) ? VideoCanvas.RENDER_MODE_FIT
                            : VideoCanvas.RENDER_MODE_HIDDEN, 0);
            // Mirror comes from the last setVideoMirrorMode value: 0 (also the default) or 1 give
            // 1, and anything else gives 2.
            videoCanvas.mirrorMode = mirrorMode == 1 || mirrorMode == 0 ?
                    1 : 2;
            engine.getRtcEngine().setupLocalVideo(videoCanvas);
            // Without an engine, startPreview makes no view and returns null.
            engine.preview(true, surfaceView, 0);

            return surfaceView;
        }

        return null;
    }

    @Override
    public View startPreview2(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);

        if (engine != null) {
            TextureView textureView = createTextureView(context);
            // Same steps as startPreview but with a TextureView; here the view is created before
            // the role is set.
            engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            VideoCanvas videoCanvas = new VideoCanvas(textureView,
                    (renderMode == RENDER_MODE_FIT) ? VideoCanvas.RENDER_MODE_FIT
                            : VideoCanvas.RENDER_MODE_HIDDEN, 0);
            videoCanvas.mirrorMode = mirrorMode == 1 || mirrorMode == 0 ?
                    1 : 2;
            engine.getRtcEngine().setupLocalVideo(videoCanvas);
            engine.preview(true, textureView, 0);

            return textureView;
        }

        return null;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int renderMode) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + ccStream.toString()
                + ",renderMode=" + renderMode);
        // The user id must be a decimal integer. Otherwise Integer.parseInt throws
        // NumberFormatException before any view is created.
        int uid = Integer.parseInt(ccStream.getUserid());
        SurfaceView surfaceView = createRendererView(context);
        if (renderMode == RENDER_MODE_FIT) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView,
                    VideoCanvas.RENDER_MODE_FIT, uid));
        } else {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }

        // Success is reported with the stream id, not the user id, after the canvas is bound.
        liveManagerListener.onRemoteStreamSuccess(ccStream.getStreamId());
        return surfaceView;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int renderMode,
                                        boolean isMirror) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + ccStream.toString()
                + ",renderMode=" + renderMode + ",mirror=" + isMirror);
        int uid = Integer.parseInt(ccStream.getUserid());
        SurfaceView surfaceView = createRendererView(context);
        if (renderMode == RENDER_MODE_FIT) {
            // The fourth canvas argument is 1 when isMirror is true and 2 otherwise, matching the
            // local mirror codes.
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView,
                    VideoCanvas.RENDER_MODE_FIT, uid,
                    isMirror ? 1
                            : 2));
        } else {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN, uid,
                    isMirror ? 1
                            : 2));
        }

        liveManagerListener.onRemoteStreamSuccess(ccStream.getStreamId());
        return surfaceView;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream ccStream, int renderMode,
                                  boolean isMirror) {
        Tools.log(TAG, "setupRemoteVideo2:stream=" + ccStream.toString()
                + ",renderMode=" + renderMode + ",mirror=" + isMirror);
        int uid = Integer.parseInt(ccStream.getUserid());
        // Same binding as setupRemoteVideo with mirroring, but it renders into a TextureView.
        TextureView textureView = createTextureView(context);
        if (renderMode == RENDER_MODE_FIT) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(textureView,
                    VideoCanvas.RENDER_MODE_FIT, uid,
                    isMirror ? 1
                            : 2));
        } else {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(textureView,
                    VideoCanvas.RENDER_MODE_HIDDEN, uid,
                    isMirror ? 1
                            : 2));
        }

        liveManagerListener.onRemoteStreamSuccess(ccStream.getStreamId());
        return textureView;
    }

    @Override
    public boolean rotateView(View view, int degrees, int fx, int fy) {
        // Only a TextureView can be rotated; a SurfaceView or any other view returns false.
        if (view instanceof TextureView)
            return rotateTextureView((TextureView) view, degrees, fx, fy);
        return false;
    }

    @Override
    public boolean setViewCorner(View view, int corner) {
        // As with rotation, corners apply only to a TextureView.
        if (view instanceof TextureView)
            return setTextureViewCorner((TextureView) view, corner);
        return false;
    }

    private CCStreamQuality getOrCreateQuality(int uid) {

        // The record is stored on first use, so every later call for the same uid returns the same
        // object.
        CCStreamQuality ccStreamQuality = qualityMap.get(uid);
        if (ccStreamQuality == null) {
            ccStreamQuality = new CCStreamQuality();
            qualityMap.put(uid, ccStreamQuality);
        }

        return ccStreamQuality;
    }


    /*
     * What the engine's event handler reads and changes of this manager. Every listener getter
     * gives the stream callback.
     */
    CCStreamCallback getListenerOne() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerTwo() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerThree() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerFour() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerFive() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerSix() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerSeven() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerEight() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerNine() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerTen() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerEleven() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerTwelve() {
        return liveManagerListener;
    }

    CCStreamCallback getListenerThirteen() {
        return liveManagerListener;
    }

    /**
     * Read-only copies of constructor settings for the event handler.
     */
    int getRole() {
        return role;
    }

    int getPubCdnSwitch2() {
        return pubCdnSwitch;
    }

    String getAgoRtmpCdn2() {
        return agoRtmpCdn;
    }

    int getAgoraUid2() {
        return agoraUid;
    }

    /**
     * The only place localUid is written, after its initial 0.
     */
    void setLocalUid(int uid) {
        localUid = uid;
    }

    /**
     * Returns the live map, so changes made through it appear in the next refreshLayout.
     */
    Map<Integer, Integer> getTranscodingUidMap() {
        return transcodingUidMap;
    }

    HashMap<Integer, CCStreamQuality> getQualityMap() {
        return qualityMap;
    }

    /**
     * Unlike getQualityMap().get, this creates a record for an unseen uid.
     */
    CCStreamQuality getQualityOf(int uid) {
        return getOrCreateQuality(uid);
    }

    int getVideoState() {
        return videoState;
    }

    void setVideoState(int state) {
        videoState = state;
    }

    int getAudioState() {
        return audioState;
    }

    void setAudioState(int state) {
        audioState = state;
    }

    int toQualityIndexOf(int mode) {
        return toQualityIndex(mode);
    }

    void refreshLayout() {
        // Rebuilds the whole layout from screenUid, localUid and the map, then sends it to the
        // engine.
        applyScreenLayout();
    }

    void addPublishStreamUrlFor(String url, boolean transcodingEnabled) {
        // Without an engine, the URL is not added.
        addPublishStreamUrl(url, transcodingEnabled);
    }
}
