/*
 * Singleton bridge between two native libraries, loaded when the class initializes, and the app's
 * Java listeners. Public native methods send commands down to the native code: joining a room,
 * starting or seeking playback, sending messages and media frames. The plain methods receive
 * events (status codes, chat, slides, whiteboard lines, audio and video frames, users joining or
 * leaving) and forward each to a listener held in a static field. The listeners must be registered
 * through the setters before events arrive; most forwarders skip the event when the main
 * DBCallback is null. Replies to WebRTC interaction commands are passed on to a NaitveLiveHelper
 * built by the constructor.
 */
package com.lanberio.live;

import android.text.TextUtils;

import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.analysis.CppStatusLogUtils;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.AdminCallback;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.DBOnlinePlayback;
import com.lanberio.callback.WebCallback;
import com.lanberio.callback.WebPlaybackCallback;
import com.lanberio.callback.WebrtcInteractC_Callback;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DBYSDK {
    private static final String TAG = Constants.DBYTEST;
    /**
     * The listener fields are static but are written through instance setters, so every setter
     * call replaces the single shared listener of that kind.
     */
    private static DBCallback cb;
    private static AdminCallback adminCallback;
    private static WebCallback webCallback;
    private static WebPlaybackCallback webPlaybackCallback;
    /**
     * Whiteboard line entries build up here across presentationDrawLine calls until a call with
     * isUpdate true flushes them; the map is public and static, so all code shares it.
     */
    public static HashMap<String, String> tempLineInfo = new HashMap<>();
    /**
     * Created by the private constructor, which runs once when the holder builds the instance.
     */
    private static NaitveLiveHelper naitveLiveHelper;

    private String joinRoomType;

    /**
     * Time in milliseconds of the previous avCaton call; 0 until the first call, so the first
     * stutter is always reported.
     */
    private long avCTimeLast = 0;

    private DBYSDK() {
        naitveLiveHelper = new NaitveLiveHelper();
    }

    /**
     * The JVM loads this holder, and so creates the instance, on the first getInstance call, which
     * gives lazy, thread-safe construction without locking.
     */
    public static class SDKLoaderHolder {
        private SDKLoaderHolder() {
        }

        static private DBYSDK instance = new DBYSDK();
    }

    static {
        // The audio library is loaded before the SDK library. A load failure is only printed, and
        // any later call to a native method then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("dbyAudioUtil");
            System.loadLibrary("DBYSdk");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public void setJoinRoomType(String joinRoomType) {
        this.joinRoomType = joinRoomType;
    }

    public String getJoinRoomType() {
        return this.joinRoomType;
    }

    public static DBYSDK getInstance() {
        return SDKLoaderHolder.instance;
    }

    public void setCallback(DBCallback cb) {
        this.cb = cb;
    }

    public void setAdminCallback(AdminCallback callback) {
        this.adminCallback = callback;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setWebPlaybackCallback(WebPlaybackCallback webPlaybackCallback) {
        this.webPlaybackCallback = webPlaybackCallback;
    }

    /**
     * Passes the command code, sub key and JSON text through unchanged; the helper parses the JSON
     * and routes on the code.
     */
    private void setRequestCallback(int CmderBack, int subKey, String jsonStr) {
        //WebrtcInteraction
        naitveLiveHelper.setRequestCallback(CmderBack, subKey, jsonStr);
    }


    /**
     * The listener is stored on the helper, not here, because both the helper's routing and
     * setVideoServerInfo read it from there.
     */
    public void setWebrtcInteractC_callback(WebrtcInteractC_Callback webrtcInteractC_callback) {
        naitveLiveHelper.webrtcInteractC_callback = webrtcInteractC_callback;
    }

    /**
     * Malformed JSON is logged with the text and dropped; optString yields an empty Event when the
     * key is missing, and that case stops here too.
     */
    private void setVideoServerInfo(String videoServerInfo) {
        JSONObject responseObj = null;
        try {
            responseObj = new JSONObject(videoServerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("setVideoServerInfo " + " JSONException:" + e.toString() + ",json:" + videoServerInfo);
            return;
        }
        String Event = responseObj.optString("Event");
        if (TextUtils.isEmpty(Event)) {
            return;
        }
        // The test is substring containment in a fixed text, so "VideoReceiveIPChange",
        // "AudioReceiveIPChange" or any part of that text, such as "IPChange", forwards the IP
        // field.
        if ("VideoReceiveIPChange / AudioReceiveIPChange".contains(Event)) {
            if (naitveLiveHelper.webrtcInteractC_callback != null) {
                naitveLiveHelper.webrtcInteractC_callback.setVideoServerInfo(responseObj.optString("IP"));
            }
        }
    }

    private void statusCodeCallBack(int statusCode) {
        if (cb != null) cb.statusCode(statusCode);
    }

    private void showChatMessageUserNamebyte(ArrayList<HashMap<String, byte[]>> mlist, boolean ispublic) {
        if (cb != null) cb.showMessage(mlist, ispublic);
    }

    /**
     * Unlike the single-argument overload, this one logs the code and value on every call, even
     * when no listener is set.
     */
    private void statusCodeCallBack(int statusCode, String value) {
        if (cb != null) cb.statusCode(statusCode, value);
        LogUtils.e("statusCodeCallBack:", "code:" + statusCode + ",json:" + value);
    }

    private void OnlineUserCount(int count) {
        if (cb != null) cb.onlineUsers(count);
    }

    /**
     * The info bytes are decoded as UTF-8 before reaching the listener.
     */
    private void TeacherStatus(boolean isOnline, byte[] info) {
        if (cb != null) {
            try {
                String text = new String(info, "utf-8");
                cb.teacherStatus(isOnline, text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Later entries overwrite earlier ones with the same key: {a:1} sent with false, then {a:3,
     * b:2} sent with true, hands {a:3, b:2} to drawLine. The map is cleared right after drawLine
     * returns, so a listener that keeps it must copy it. Clearing also happens with no listener,
     * which discards the batch.
     */
    private void presentationDrawLine(HashMap<String, String> linsMap, boolean isUpdate) {
        Iterator<String> iterator = linsMap.keySet().iterator();
        while (iterator.hasNext()) {
            String Key = iterator.next();
            tempLineInfo.put(Key, linsMap.get(Key));
        }
        if (isUpdate) {
            if (cb != null) cb.drawLine(tempLineInfo);
            tempLineInfo.clear();
        }
    }

    /**
     * Shifts the position before drawing: x=10, y=20, fontSize=16 gives a DrawTextBean at (15,
     * 36).
     */
    private void presentationDrawText(byte[] title, int x, int y, int fontSize, int pageNO, boolean isItalic) {
        if (cb != null) {
            try {
                String text = new String(title, "utf-8");
                cb.drawText(new DrawTextBean(x + 5, y + fontSize, text));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void presentationOff() {
        if (cb != null) {
            cb.presentationOff();
        }
    }

    private void presentationClean() {
        if (cb != null) {
            cb.presentationClean();
        }
    }

    private void destroyVideoRecord() {
        if (cb != null) {
            cb.destoryVideoRecord();
        }
    }

    private void initH264VideoRecord() {
    }

    /**
     * Requires the main listener even when the web listener is the one used. With a web listener,
     * only a non-null path is forwarded as a slide URL; otherwise initPPT gets the order and the
     * page numbers.
     */
    private void initPresentation(String order, int currentNumber, int totalNumber, int isComplete, String path, String other) {
        if (cb != null) {
            if (webCallback != null) {
                if (path != null) webCallback.loadslideurl(order, path, other);
            } else
                cb.initPPT(order, currentNumber, totalNumber);
        }
    }

    private void presentationSlideChanged(int page) {
        if (cb != null) cb.pptSlideChange(page);
    }

    private void presentationSlideScroll(double pageProgress) {
        if (cb != null) cb.presentationSlideScroll(pageProgress);
    }


    private void clientBroadcast(HashMap<String, String> attr) {

        if (cb != null) cb.clientBroadcast(attr);
    }

    private void initRoomActivityPolicy(HashMap<String, String> attr) {
        if (cb != null) cb.initRoomActivityPolicy(attr);
    }

    /**
     * Returns an empty name when no listener is set.
     */
    private String setDevInfo(String info) {
        String name = "";
        if (cb != null) name = cb.setDevInfo(info);
        return name;
    }

    /**
     * -1 means no player was created because no listener is set.
     */
    private int initVideoPlay(String id, byte[] info) {
        if (cb == null) {
            return -1;
        }
        return cb.initVideoPlay(id);
    }

    private void destroyVideoPlayer(int value) {
        if (cb != null) cb.destroyVideoPlayer(value);
    }

    private void pushVideoData(int id, byte[] data, int width, int height, int rotation) {
    }

    private void pushVideoData(int id, ByteBuffer buffer, int width, int height, int rotation) {
        if (cb != null) cb.pushVideoDatabuffer(id, buffer, width, height, rotation);
    }

    /**
     * Forwards three separate Y, U and V plane buffers, while the overload above forwards a single
     * buffer.
     */
    private void pushVideoData(int id, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height, int rotation) {
        if (cb != null) cb.pushVideoDatabuffer(id, bufferY, bufferU, bufferV, width, height, rotation);
    }

    private void pushLocalVideoData(int id, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height, int rotation) {
        if (cb != null) cb.pushLocalVideoDatabuffer(id, bufferY, bufferU, bufferV, width, height, rotation);
    }

    /**
     * -1 means no PCM player was created because no listener is set.
     */
    private int initAudioPcm(String id) {
        if (cb != null) {
            return cb.initAudioPcm(id);
        } else {
            return -1;
        }
    }

    private void destroyPcmPlayer(int value) {
        if (cb != null) cb.destroyPcmPlayer(value);
    }

    /**
     * Without a listener, the fixed id "self_record" is returned.
     */
    private String initVideoRecord() {

        if (cb != null) {
            return cb.initVideoRecord();
        }
        return "self_record";
    }

    private void destroyRecordPcm() {
        if (cb != null) cb.destroyRecordPcm();
    }


    /**
     * Reports 0 when there is no listener to take the data.
     */
    private int pushPcmData(int id, byte[] buffer, int lenth) {
        if (cb != null) {
            return cb.pushPcmData(id, buffer, lenth);
        } else {
            return 0;
        }
    }


    /**
     * Without a listener, the fixed id "self_pcm_record" is returned.
     */
    private String initRecordPcm() {
        if (cb != null) {
            return cb.initRecordPcm();
        }
        return "self_pcm_record";

    }

    public int getUsingMemory() {
        return DBYHelper.getInstance().getMemUsed();
    }

    public void statusLogCallback(String sec) {
        CppStatusLogUtils.sendLog2Server(sec);
    }

    /**
     * Posts the native log JSON to the given URL with no result callback, so failures go unseen
     * here.
     */
    private void pushCpplog(String json, String url) {
        OkhttpUtils.getInstance().postJson(url, json, null);
    }

    private void showPrettyLog(String level, String msg) {
        LogUtils.e("TYPE : c底层 level: " + level + ",msg : " + msg);
    }

    public void clientOnLine(String uid, byte[] attr, int order) {
        if (cb != null) {
            try {
                String text = new String(attr, "utf-8");
                cb.clientOnline(uid, text, order);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void clientCanChat(boolean isCanChat) {
        if (cb != null) cb.clientCanChat(isCanChat);
    }

    private void clientkickOff() {
        if (cb != null) cb.clientkickOff();

    }

    public void clientOffLine(String uid) {
        if (cb != null) {
            cb.clientOffline(uid);
        }
    }

    /**
     * The admin listener only gets events whose type equals Constants.FUCFILTER, while the web
     * listener gets every event; when both are set, both can receive the same event.
     */
    public void unregisteredFunCallBack(String retType, String fun) {


        if (adminCallback != null) {
            if (Constants.FUCFILTER.equals(retType)) {
                adminCallback.showAdminMessage(retType, fun);
            }
        }

        if (webCallback != null) {
            webCallback.sendWebMessage(retType, fun);
        }
    }

    public void totalTimeCallBack(long totalTime) {
        if (cb != null) {
            cb.totalTimeCallBack(totalTime);
        }
    }

    public void playEndCallBack() {
        if (cb != null) {
            cb.playEndCallBack();
        }
    }

    public void durationCallBack(long duration) {
        if (cb != null) {
            cb.durationCallBack(duration);
        }
    }

    private void setclientDownHand(String userId) {
        if (cb != null) {
            cb.clientDownHand(userId);
        }
    }

    /**
     * The instanceof test also handles null, so seek completion reaches only an online-playback
     * listener.
     */
    private void seekOverCallback() {
        if (cb != null && cb instanceof DBOnlinePlayback)
            ((DBOnlinePlayback) cb).seekOverCallback();
    }

    public void startTimestampCallBack(long startTimestamp) {
        if (cb != null) {
            cb.startTimestampCallBack(startTimestamp);
        }
    }

    public void studentShouldOpenVideoCallback(String uid) {
        if (cb != null) {
            cb.requestStudentOpenCamera(uid);
        }
    }

    private void removeAudioUserByuid(String retType) {
        if (cb != null) {
            cb.deleteUserOnMicByuid(retType);
        }
    }

    /**
     * Requires setWebCallback to have been called first, because there is no null guard here.
     */
    private void clientStatusSet(String retType) {
        webCallback.sendclientStatusSet(retType);
    }

    private void clientRetrieveStatus(String retType) {
        webCallback.sendclientRetrieveStatus(retType);
    }

    /**
     * With a playback web listener, only the user id and slide URL are forwarded; otherwise
     * initPPT receives userId, isDocumentPlay and totalPages in its three slots.
     */
    private void initPlaybackPresentation(String userId, int isDocumentPlay, int totalPages, int isComplete, String slideurl) {
        if (cb != null) {
            if (webPlaybackCallback != null) {
                webPlaybackCallback.loadSildUrl(userId, slideurl);
            } else
                cb.initPPT(userId, isDocumentPlay, totalPages);
        }
    }

    public void coursewareSeek(String time) {
        if (webPlaybackCallback != null) {
            webPlaybackCallback.coursewareSeek(time);
        }
    }

    /**
     * Like clientStatusSet, this needs the web listener to be set beforehand.
     */
    private void clientBroadcastEvent(String retType) {
        webCallback.sendclientBroadcastEvent(retType);
    }

    public void initClientStatusSet(String statusSet) {
        if (webPlaybackCallback != null) {
            webPlaybackCallback.initClientStatusSet(statusSet);
        }
    }

    /**
     * Native commands begin here; their int results come straight from the native library, and
     * this class adds no checks or translation.
     */
    public native int startDBY(String RoomNumber, String Nickname, String AccessToken, int subMode, int playMethod);

    public native int startDBYCode(String classCode, String nickname, int subMode);

    public native int startDBYByAuthInfo(String paramters, int subMode);

    public native int stopDBY();

    public native int startDBYURL(String playbckUrl, int isAutoPlay);

    public native int startDBYPB(String RoomNumber, String Nickname, String AccessToken, String time, int subMode, int playMethod, int width, int height, int isAutoGenRove);

    public native int startDBYPBURL(String url, String nickname, int subMode, int playMethod, int width, int height);

    public native int startDBYPBAuthInfo(String paramters, int subMode, int playMethod, int autoGenRove, String nickname, int index);

    public native void recordVideoData(byte[] data, int videoWidth, int videoheight, int format, int rotation);

    public native void transformLocalVideo(byte[] data, int videoWidth, int videoheight, int format, int rotation);

    public native void recordAudioData(byte[] data, int nSize);

    public native void recordH264VideoData(byte[] data, int nSize, boolean isKeyFrame);

    public native int seekTo(int time);

    public native boolean requestCloseLocalAudioVideo(String nickname);

    public native int sendMsgByJson(String json, String content);

    public native void sendMicReq(boolean ispublic);

    //增加申请摄像头按钮，触发增加摄像头清晰度发送5-6
    public native void sendCamReq(boolean ispublic);

    public native int raiseHand();

    public native int sendTextMsg(String msg);

    public native int sendStatusSet(String sendStatusSet);

    public native int sendRetrieveStatus(String msg);

    public native int sendBroadcastEvent(String msg);

    public native void sendBroadcast(String msg);

    public native int pauseApi();

    public native int recoveryApi();

    public native String getOnlineUserInfo();

    public native Object getUserInfoByUid(String uid, int type);

    public native int setPlaySpeed(float speed);

    public native int pausePBApi();

    public native int recoveryPBApi();

    public native int stopDBYPB();

    public native int initPartnerIdAndAppKey(String partnerId, String key);

    public native void setUsingOpensslRecord(boolean ssl);

    public native void setUsingOpensslPlayer(boolean ssl);

    public native void switchDomain(boolean isXueyou);

    public native void switchProtocol(boolean isUdpPalyer);

    public native void switchToDev(int type);

    public native void setVersion(String path, String name);

    public native void playBackSwitchToDev(int type);

    public native void setisHardCode(boolean state);

    @Deprecated
    public native void setPlayType(boolean ispublic);

    //增加申请拉发送得流清晰度发送0-4
    public native void sendReceivedVideoReq(boolean IsPlayLow);

    public native void setAudioOpusEncoding(boolean isOk);

    public native void sendMicRequest(boolean IsRequest);

    public native int sendanswerbroadcast(String msg);

    //允许外界设置是否使用udp协议传音视频数据
    public native void setUsingUdp(boolean enable);

    //点名或者取消点名
    public native void setFetching(int fetching);

    //传入缓存路径
    public native void setLogPath(String logPath,boolean is_m3u8);

    @Deprecated
    public native int getRoleByUid(String uid,boolean isOnlinePlayback);

    public native void sendWebRtcWithResult(int cmd, String sdp, String uid);

    public native String getCppVersion();

    //白板分发接口
    public native void publicDrawLineMsg(float[] floatArray, int type);

    //清除白板
    public native void publicLineCleanMsg();

    public native String getRoomId();
    public native String getUid();
    public native String getApiUid();
    
    public native long getBeginTime();
    public native long getEndTime();

    public native void setOnlinePlaylocalPath(String logPath);
    public native void setStreamingProtocol(boolean isHttp);

    public native int onlineplaybackplay();
    public native int onlineplaybackpause();
    public native void changeOnlinePlaybackRoute(String route);

    //循环seek过久播放结束的时间限制最大可调节次数
    public native void setSeekTimeoutCount(int time);


    /**
     * Forwards a stutter report to AvDownAnalysis, throttled by the time since the previous call.
     */
    public void avCaton(String url, String type, double stutterDuration) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - avCTimeLast) >= 2000) {// 2秒才上报一次
            AvDownAnalysis.getInstance().sendStutterEvent(url, type, stutterDuration);
        }
        // Updated on every call, not only on reports, so the gap is measured from the previous
        // call: calls at t, t+1500 and t+3000 ms report only the first.
        avCTimeLast = currentTime;
    }


    public String getDevInfo() {
        return CommonUtils.getDevInfo();
    }

}
