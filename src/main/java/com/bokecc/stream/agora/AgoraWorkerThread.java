/*
 * Runs an Agora RtcEngine on its own looper thread. run() prepares the Looper, creates the
 * MessageHandler and the engine, sets ready, and then loops. When joinChannel2, leaveChannel2,
 * configEncoder, setupPreview or exit is called from another thread, it packs its arguments into a
 * Message, and the handler calls the same method again on this thread. The shared AgoraJoinConfig
 * holds the uid, role, channel and dimensions, and the same instance is given to
 * AgoraEventRegistry. Callers must start() the thread and call waitUntilReady() before these
 * methods, because handler and rtcEngine stay null until run() creates them.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

public class AgoraWorkerThread extends Thread {

    private static final String TAG = "WorkerThread";
    /// 消息
    private static final int MSG_JOIN_CHANNEL = 8208;
    /**
     * Message codes read by MessageHandler.handleMessage; each code leads back to the public
     * method that posted it.
     */
    private static final int MSG_LEAVE_CHANNEL = 8209;
    private static final int MSG_CONFIG_ENGINE = 8210;
    private static final int MSG_PREVIEW = 8212;
    private static final int MSG_EXIT = 4112;
    private final Context mContext;
    private String appId;
    /// 消息接收处理
    private MessageHandler handler;

    /**
     * Set by the worker thread once setup is done and polled by waitUntilReady on other threads,
     * so it is volatile; exit() clears it again.
     */
    private volatile boolean ready;
    /// SDK实例
    private RtcEngine rtcEngine;
    /// 镜像
    private boolean mirrored;
    /**
     * Null until configEncoder runs, so setMirrorMode only stores the flag until then;
     * configEncoder then applies it.
     */
    private VideoEncoderConfiguration encoderConfig;
    /// 加入频道参数
    private AgoraJoinConfig channelState;
    /**
     * Built around the same AgoraJoinConfig instance as this thread, so engine callbacks see the
     * uid, role and channel written here.
     */
    private final AgoraEventRegistry engineHandler;

    public AgoraWorkerThread(Context context, String appId) {
        mContext = context;
        this.appId = appId;

        channelState = new AgoraJoinConfig();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The uid comes from the default shared preferences and is 0 when the key is absent.
        int uid = pref.getInt("pOCXx_uid", 0);
        channelState.mUid = uid;

        engineHandler = new AgoraEventRegistry(context, channelState);
    }

    /**
     * Creates the engine once and returns the cached instance on later calls, so each worker-side
     * operation can call this first, whatever the call order. Throws RuntimeException when appId
     * is empty or engine creation fails.
     */
    private RtcEngine createEngine() {

        if (rtcEngine == null) {

            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }

            try {
                rtcEngine = RtcEngine.create(mContext, appId, engineHandler.engineHandler);
            } catch (Exception e) {
                Tools.logi(TAG, Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            rtcEngine.enableWebSdkInteroperability(true);

            rtcEngine.enableLocalVideo(true);
            /// 频道模式 直播模式
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableVideo();

            /// 订阅
            rtcEngine.setDefaultMuteAllRemoteAudioStreams(true);
            rtcEngine.setDefaultMuteAllRemoteVideoStreams(true);

            // The log goes to <external storage>/<package name>/log/agora-rtc.log.
            rtcEngine.setLogFile(Environment.getExternalStorageDirectory()
                    + File.separator + mContext.getPackageName() + "/log/agora-rtc.log");
            /// 双流模式
            rtcEngine.enableDualStreamMode(true);
        }

        return rtcEngine;
    }

    /**
     * Changes the shared AgoraSdkConstants.beautyOptions object in place, so later applyBeauty and
     * disableBeauty calls use these levels. It runs on the caller's thread and needs the engine to
     * exist already.
     */
    public final void setBeautyOptions(float lightening, float smoothness, float redness) {

        BeautyOptions options = AgoraSdkConstants.beautyOptions;

        options.lighteningLevel = lightening;
        options.smoothnessLevel = smoothness;
        options.rednessLevel = redness;

        rtcEngine.setBeautyEffectOptions(true, options);
    }


    /**
     * 设置镜像模式
     *
     * @param mirrored true镜像
     */
    public void setMirrorMode(boolean mirrored) {
        this.mirrored = mirrored;
        // update the config of video encoder
        if (encoderConfig != null) {
            // A mirrored flag maps to 1 and an unmirrored one to 2, the same mapping configEncoder
            // uses.
            encoderConfig.mirrorMode = mirrored ? 1 : 2;
            rtcEngine.setVideoEncoderConfiguration(encoderConfig);
        }
    }

    /**
     * 退出
     */
    public final void exit() {
        // called from another thread: hand the work over to the worker thread
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "exit() - exit app thread asynchronously");
            // The worker thread receives MSG_EXIT, calls exit() again, and this time runs the
            // teardown below.
            handler.sendEmptyMessage(MSG_EXIT);
            return;
        }

        ready = false;
        Tools.log(TAG, "exit() > start");

        // quit Looper
        Looper.myLooper().quit();
        handler.release();
        Tools.log(TAG, "exit() > end");
    }

    /**
     * The channel argument is only used for logging; the engine leaves whatever channel it is in.
     */
    public final void leaveChannel2(final String channel) {
        // called from another thread: hand the work over to the worker thread
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "leaveChannel() - worker thread asynchronously " + channel);
            Message msg = new Message();
            msg.what = MSG_LEAVE_CHANNEL;
            msg.obj = channel;
            handler.sendMessage(msg);
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }

        disableBeauty();

        // The role is read before reset() so that the log shows the role held while in the
        // channel.
        int role = channelState.mClientRole;

        channelState.reset();

        Tools.logi(TAG, "leaveChannel " + channel + " " + role);
    }

    @Override
    public void run() {
        Tools.log(TAG, "start to run");
        // Must come before the MessageHandler is created, because a Handler binds to the Looper of
        // the thread that creates it.
        Looper.prepare();

        handler = new MessageHandler(this);
        createEngine();
        // Set only after both the handler and the engine exist, so waitUntilReady returns only
        // when calls can be posted and served.
        ready = true;

        // enter thread looper, should not return
        Looper.loop();
    }


    /**
     * 设置角色
     *
     * @param clientRole 角色
     */
    public void setClientRole(int clientRole) {
        // Runs on the caller's thread; the stored role is what applyBeauty checks later.
        channelState.mClientRole = clientRole;
        rtcEngine.setClientRole(clientRole);
    }

    public final void stopPreview() {
        createEngine();
        rtcEngine.stopPreview();
    }

    public final void disableBeauty() {
        rtcEngine.setBeautyEffectOptions(false, AgoraSdkConstants.beautyOptions);
    }

    public final void applyBeauty() {
        // Beauty is applied only for the broadcaster role and only while the global
        // AgoraSdkConstants.enabled flag is on.
        if (channelState.mClientRole == Constants.CLIENT_ROLE_BROADCASTER && AgoraSdkConstants.enabled)
            rtcEngine.setBeautyEffectOptions(true, AgoraSdkConstants.beautyOptions);
    }

    public AgoraEventRegistry getEngineHandler() {
        return engineHandler;
    }


    public final AgoraJoinConfig getChannelState() {
        return channelState;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }


    /**
     * Polls every 20 ms; an interrupt is printed and the loop goes on, so the method returns only
     * once ready is true.
     */
    public final void waitUntilReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Tools.log(TAG, "wait for " + AgoraWorkerThread.class.getSimpleName());
        }
    }

    /**
     * uid is parsed with Integer.valueOf on the worker thread, so a null or non-numeric uid throws
     * there; for example, "1001" joins as 1001.
     */
    public final void joinChannel2(final String channel, final String uid, String token) {
        // called from another thread: hand the work over to the worker thread
        if (Thread.currentThread() != this) {
            Tools.log(TAG, "joinChannel() - worker thread asynchronously " + channel + " " + uid);
            Message msg = new Message();
            msg.what = MSG_JOIN_CHANNEL;
            Bundle bundle = new Bundle();
            bundle.putString("channel", channel);
            bundle.putString("uid", uid);
            bundle.putString("token", token);
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        /// 开麦 开摄像头
        RtcEngine engine = createEngine();
        // The local microphone and camera streams are unmuted before joining, so the user
        // publishes as soon as the join completes.
        engine.muteLocalAudioStream(false);
        engine.muteLocalVideoStream(false);
        engine.joinChannel(token, channel, "OpenLive", Integer.valueOf(uid));
        channelState.channel = channel;

        // Beauty is applied again after each join, because leaveChannel2 turns it off.
        applyBeauty();
        Tools.log(TAG, "joinChannel " + channel);
    }

    /**
     * Only exactly 1920x1080 takes the fixed-bitrate branch. A portrait 1080x1920, like 1280x720,
     * gets STANDARD_BITRATE, and every branch uses 15 fps with adaptive orientation.
     */
    public final void configEncoder(VideoEncoderConfiguration.VideoDimensions videoDimensions) {
        // called from another thread: hand the work over to the worker thread
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "configEngine() - worker thread asynchronously " + videoDimensions);
            Message msg = new Message();
            msg.what = MSG_CONFIG_ENGINE;
            msg.obj = new Object[]{videoDimensions};
            handler.sendMessage(msg);
            return;
        }

        createEngine();

        channelState.dimensions = videoDimensions;

        if (videoDimensions.width == 1920 && videoDimensions.height == 1080) {
            // 1080p uses a fixed bitrate of 2000
            encoderConfig = new VideoEncoderConfiguration(videoDimensions,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    2000,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        } else {
            encoderConfig = new VideoEncoderConfiguration(videoDimensions,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    VideoEncoderConfiguration.STANDARD_BITRATE,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        }

        // The flag comes from the last setMirrorMode call, or false if it was never called.
        encoderConfig.mirrorMode = mirrored ? 1 : 2;
        rtcEngine.setVideoEncoderConfiguration(encoderConfig);


        // Volume reports arrive every 200 ms with a smoothing factor of 3.
        rtcEngine.enableAudioVolumeIndication(200, 3, false);
        Tools.logi(TAG, "configEngine " + channelState.dimensions);
    }

    /**
     * When isLocal is false, the method only stops the preview, and view and uid are ignored.
     */
    public final void setupPreview(boolean isLocal, View view, int uid) {
        // called from another thread: hand the work over to the worker thread
        if (Thread.currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned, so -1 prints as 4294967295.
            Tools.logi(TAG, "preview() - worker thread asynchronously " + isLocal + " " + view + " " + (uid & 0xFFFFFFFFL));
            Message msg = new Message();
            msg.what = MSG_PREVIEW;
            // isLocal and uid are boxed into the array here, and handleMessage casts them back to
            // Boolean and Integer.
            msg.obj = new Object[]{isLocal, view, uid};
            handler.sendMessage(msg);
            return;
        }

        createEngine();


        if (isLocal) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    /**
     * Static, so it holds the worker only through the field that release() clears.
     */
    public static final class MessageHandler extends Handler {
        private AgoraWorkerThread worker;

        public MessageHandler(AgoraWorkerThread worker) {
            this.worker = worker;
        }

        @Override
        public void handleMessage(Message msg) {
            // After release(), any message that is still delivered is dropped.
            if (worker == null) {
                return;
            }

            Tools.log(TAG, "handler is already released! " + msg.what);

            // Each case calls the public method again; because it now runs on the worker thread,
            // the method takes its direct path instead of posting again.
            switch (msg.what) {
                case MSG_CONFIG_ENGINE: {
                    Object[] args = (Object[]) msg.obj;
                    worker.configEncoder((VideoEncoderConfiguration.VideoDimensions) args[0]);
                    break;
                }

                case MSG_JOIN_CHANNEL: {
                    Bundle bundle = msg.getData();
                    String channel = bundle.getString("channel");
                    String uid = bundle.getString("uid");
                    String token = bundle.getString("token");
                    worker.joinChannel2(channel, uid, token);
                    break;
                }

                case MSG_LEAVE_CHANNEL: {
                    worker.leaveChannel2((String) msg.obj);
                    break;
                }

                case MSG_PREVIEW: {
                    Object[] args = (Object[]) msg.obj;
                    worker.setupPreview((Boolean) args[0], (View) args[1], (Integer) args[2]);
                    break;
                }

                case MSG_EXIT: {
                    worker.exit();
                    break;
                }
            }
        }

        public void release() {
            worker = null;
        }
    }
}
