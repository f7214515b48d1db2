/*
 * Collects classroom playback and live-session telemetry and posts it as JSON to a data-center
 * endpoint. The player calls the public methods. Some of them update shared timing fields and a
 * list of TimeRange entries on the caller's thread. Others wrap an event in a Message for a
 * background HandlerThread. SendCallback handles each message on that thread: it builds a common
 * envelope, adds the event's fields and posts it through OkhttpUtils. After start(), a report
 * repeats every 30 s in live mode or every 20 s in playback; it turns the ranges gathered since
 * the last report into a "range" array and then clears them. stop() drops pending messages and
 * ends the thread, and later send calls are then ignored.
 */
package com.lanberio.analysis;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanberio.analysis.bean.TimeRange;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.OkhttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisCollectUtils {

    /**
     * Identity fields copied into every report envelope; os, platform, client and clientVer are
     * fixed by the constructor, and sid is a fresh UUID per instance, so one instance is one
     * reporting session.
     */
    private String sysId, apiId, roomId, courseType, os, platform, client, clientVer, sid, nickname;
    /**
     * mTimeDiff is set by start() to courseStartTime minus the local clock, and is added to local
     * timestamps to put them on the course clock. Example: courseStartTime 1,000,000 and local
     * 400,000 give 600,000, so a pause at local 410,000 maps to 1,010,000.
     */
    private long courseStartTime, 	//开课时间
            mTimeDiff;
    /**
     * live is 1 for live mode and 0 for playback; start() schedules reports only for these two
     * values.
     */
    private int role,	//角色
            live;	//是否直播
    /**
     * Rebuilt by initNormalProperty on the send thread before each outgoing event, then filled
     * with event fields and serialized.
     */
    private JSONObject mJsonObject;

    /**
     * Thread-safe map filled once by the constructor and read through getDeviceInfo.
     */
    public Map<String, String> devInfo;

    private float playSpeed;	//播放速度
    /**
     * Written by seek() and doLiveAnalysis() on the caller's thread; each periodic report copies
     * it into SendCallback's own list and then clears it, so a report covers only ranges added
     * since the previous one.
     */
    private volatile List<TimeRange> rangeList = new ArrayList<>();

    /**
     * Local wall-clock time at construction, sent as "startTime" in every envelope, unlike
     * devInfo's "startTime", which holds courseStartTime.
     */
    private long startTime;

    private boolean isPause = false; 		//是否暂停中
    private int seekCount = 0;    			//seek次数
    /**
     * oldCurrentTime is the playback position reached at the previous playback report; currentTime
     * is the latest position given to setCurrentTime.
     */
    private long oldCurrentTime = 0, 		//原始playTime
            currentTime = 0, pauseCurrentTime = 0, //暂停时的本地时间戳
            resumeCurrentTime = 0, 	//恢复时的本地时间戳
            courseLocalStartTime = 0;   //开始统计时的本地时间戳
    private int backCount = 0;    			//从后台回来的次数
    /**
     * Zero means no live resume or report has happened yet, which makes doLiveAnalysis anchor its
     * first range at courseStartTime.
     */
    private volatile int first = 0;    			//直播模式下恢复及上报的次数
    private long liveTime = 0;     			//直播已经进行的时间
    /**
     * Local timestamps; the live report adds mTimeDiff and uses entry z+1 to close the z-th middle
     * range.
     */
    private List<Long> puaseList = new ArrayList<>();		//直播模式下暂停时的时间戳

    /**
     * Set by doLiveAnalysis and cleared by each playback report; pause() appends to puaseList only
     * while it is true.
     */
    private boolean shouldPause = false;    //是否记录暂停时间
    /**
     * True from start() until the first live report; doLiveAnalysis adds its "continue" range only
     * once this is false.
     */
    private boolean isFirstSend = false;    //是否第一次发送

    /**
     * Message "what" codes; handleMessage dispatches on them, so each must stay distinct.
     */
    private static final int CLIENT_ONLINE = 700, CLIENT_OFFLINE = 705,
            STUTTER_CHAT = 715, MEDIA_SWITCH = 720, AVSTUTTER = 666,
            AVSTUTTER_TIME = 665, MEDIALOAD_TIME = 667, CLIENT_ENV = 710,
            MEDIALOADFAILED = 668, CDNDAT_LOAD = 725, NATIVE_STATUS = 444,
            LIVE = 222, PLAYBACK = 333, PPT_LOAD_FAIL = 555, PPT_LOAD_TIME = 556;

    private static final String PPT_LOAD = "pptloadtime", PPT_FAIL = "pptfail";
    private HandlerThread sendHandlerThread;
    private Handler sendHandler;
    private SendCallback mCallback;
    private String mediaServerAddr, currentVideoServerInfo;	//媒体服务器地址

    /**
     * Delay before a status report (1 s), then the playback (20 s) and live (30 s) report
     * intervals.
     */
    private final int STATUSCODE_DIFF_TIME = 1000;
    private final int PlAY_DIFF_TIME = 20000;
    private final int LIVE_PlAY_DIFF_TIME = 30000;
    /**
     * Keyed by status code, so a code collected again before its report is sent replaces the
     * stored JSON text.
     */
    private HashMap<Integer, String> mStatusCodeInfoMap = new HashMap<Integer, String>();

    /**
     * Static map from the numeric media-switch action to the name that is reported; each
     * constructor call puts the same four entries again.
     */
    private static Map<Integer, String> mediaswitchMap = new HashMap<Integer, String>();

    /**
     * Starts the send thread at once, so a thread runs from construction until stop().
     */
    public AnalysisCollectUtils(String sysId, String apiId, String roomId,
                                 int role, int live, String courseType, long courseStartTime, String nickname) {
        super();
        this.devInfo = new ConcurrentHashMap<>();
        this.sysId = sysId;
        this.apiId = apiId;
        this.roomId = roomId;
        this.role = role;
        this.live = live;
        this.courseType = courseType;
        this.os = "Android";
        this.platform = "native";
        this.client = "com.valsafen.dbysdk";
        this.clientVer = "dp_2.8.1.4";
        this.sid = UUIDUtils.getUUID();
        this.courseStartTime = courseStartTime;
        this.startTime = System.currentTimeMillis();
        this.nickname = nickname;
        // The handler must exist before any send call, because sendAnalysisMessageDelayed drops
        // messages while sendHandler is null.
        initHandlerThread();
        initmediaswitchMap();

        devInfo.put("os", os);
        devInfo.put("apiId", apiId);
        devInfo.put("client", client);
        devInfo.put("clientVer", clientVer);
        devInfo.put("sessionId", sid);
        devInfo.put("startTime", courseStartTime + "");
        devInfo.put("appPack", DBYHelper.appName);
        devInfo.put("nickname", nickname);
        devInfo.put("appVer", DBYHelper.mVersionName + "-" + DBYHelper.mAppVersionCode);
        devInfo.put("deviceId", Build.DEVICE);
    }


    /**
     * The two-character negated phrase is tested before the single character it contains, so a
     * message with the negated phrase returns false even though it also holds that character; the
     * unclear-audio phrase or the bare character alone returns true, and anything else false.
     */
    private boolean checkMsgNeed2Send(String message) {
        if (message.contains("不卡")) {
            return false;
        } else if (message.contains("听不清")) {
            return true;
        } else if (message.contains("卡")) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every resume in live mode. On the first resume (first == 0), it adds a "seek" range
     * from course start to the pause. After a report has gone out (isFirstSend false), the first
     * resume in that interval adds a "continue" range from the end of the last reported span to
     * the pause. It always adds an open range starting at the resume, with to = 0; the report
     * closes that range with the current time or a later pause time. Example: C = 1,000,000,
     * mTimeDiff 600,000, pause at local 410,000, resume at 415,000 gives [C→1,010,000 seek] and
     * [1,015,000→0 seek].
     */
    private void doLiveAnalysis() {
        TimeRange timeRange;
        if (first == 0) {
            long from = courseStartTime;
            long to = pauseCurrentTime + mTimeDiff;
            timeRange = new TimeRange(from, to, "seek");
            rangeList.add(timeRange);
            puaseList.add(pauseCurrentTime);
            shouldPause = true;
        }
        if (!isFirstSend && first != 0 && backCount == 0) {
            long from = liveTime + courseStartTime;
            long to = pauseCurrentTime + mTimeDiff;
            timeRange = new TimeRange(from, to, "continue");
            backCount++;
            rangeList.add(timeRange);
            shouldPause = true;
        }
        long from = resumeCurrentTime + mTimeDiff;
        timeRange = new TimeRange(from, 0, "seek");
        rangeList.add(timeRange);
        first++;
    }

    /**
     * The Handler is bound to the thread's looper, so SendCallback.handleMessage runs on
     * "sendThread", one message at a time in the order posted.
     */
    private void initHandlerThread() {
        sendHandlerThread = new HandlerThread("sendThread");
        sendHandlerThread.start();
        mCallback = new SendCallback();
        sendHandler = new Handler(sendHandlerThread.getLooper(), mCallback);
    }

    private static void initmediaswitchMap() {
        mediaswitchMap.put(1, "publish");
        mediaswitchMap.put(2, "unpublish");
        mediaswitchMap.put(3, "subscribe");
        mediaswitchMap.put(4, "unsubscribe");
    }

    private void sendAnalysisMessage(int what, int arg1, int arg2, Object obj) {
        sendAnalysisMessageDelayed(what, arg1, arg2, obj, 0);
    }

    /**
     * Returns quietly after stop(); a timeDelay of zero or less posts the message immediately.
     */
    private void sendAnalysisMessageDelayed(int what, int arg1, int arg2, Object obj, int timeDelay) {
        if (sendHandler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        if (timeDelay > 0) {
            sendHandler.sendMessageDelayed(message, timeDelay);
        } else {
            sendHandler.sendMessage(message);
        }
    }

    public void clientOffline() {
        sendAnalysisMessage(AnalysisCollectUtils.CLIENT_OFFLINE, 0, 0, null);
    }

    public void clientOnline() {
        sendAnalysisMessage(AnalysisCollectUtils.CLIENT_ONLINE, 0, 0, null);
    }

    /**
     * Each call schedules one report 1 s later, and each report sends and removes one entry. If a
     * code is collected twice, the map ends with one entry but two messages, and the extra message
     * finds nothing to send.
     */
    public void collectCodeStatusInfo(int statusCode, String obj) {
        if (mStatusCodeInfoMap != null) {
            mStatusCodeInfoMap.put(statusCode, obj);
            sendAnalysisMessageDelayed(AnalysisCollectUtils.NATIVE_STATUS, 0, 0, null, STATUSCODE_DIFF_TIME);
        }
    }

    /**
     * Returns an empty string rather than null when the key is absent.
     */
    public String getDeviceInfo(String key) {
        if (devInfo.containsKey(key)) {
            return devInfo.get(key);
        }
        return "";
    }

    public void loadDat(String url, long elapsed, boolean result, String failReason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverAddr", url.split("//")[1]);
            jsonObject.put("elapsed", elapsed);
            jsonObject.put("result", result ? "sueccessed" : "failed");
            jsonObject.put("failReason", failReason);
            mediaServerAddr = url.split("//")[1];
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAnalysisMessage(AnalysisCollectUtils.CDNDAT_LOAD, 0, 0, jsonObject);
    }

    /**
     * 暂停
     */
    public void pause() {
        // The flag and timestamp are set in both modes; while isPause is true, periodic reports
        // still clear their ranges but skip posting.
        isPause = true;
        pauseCurrentTime = System.currentTimeMillis();
        if (!shouldPause) {
            return;
        }
        // Only live mode after its first resume records pause times, which the live report uses to
        // close middle ranges.
        puaseList.add(pauseCurrentTime);
    }

    /**
     * 继续
     */
    public void resume() {
        isPause = false;
        resumeCurrentTime = System.currentTimeMillis();
        // In playback mode a resume only updates the flag and timestamp; no range is recorded.
        if (live == 1) {
            doLiveAnalysis();
        }
    }

    /**
     * The parameters shadow the fields: this.oldCurrentTime is the position at the last report,
     * and the parameter is the position just before this seek. The first seek in a report interval
     * adds a "continue" range covering normal play up to the seek. Every seek adds a "seek" range
     * from the new position. Example: last report at 60,000, seek from 75,000 to 120,000 gives
     * [60,000→75,000 continue] and [120,000→… seek]; the report later sets the end of the "seek"
     * range.
     */
    public void seek(long oldCurrentTime, long currentTime) {
        TimeRange timeRange;
        if (seekCount == 0) {
            long from = this.oldCurrentTime;
            long to = oldCurrentTime;
            timeRange = new TimeRange(from, to, "continue");
            seekCount++;
            rangeList.add(timeRange);
        }
        long from = currentTime;
        long to = this.currentTime;
        timeRange = new TimeRange(from, to, "seek");
        rangeList.add(timeRange);
    }


    /**
     * Only the URL and elapsed time are taken here; device and SDK fields are added on the send
     * thread.
     */
    public void sendEnv(String enterRoomUrl, long reqAuthInfoElapsed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enterRoomUrl", enterRoomUrl);
            jsonObject.put("reqAuthInfoElapsed", reqAuthInfoElapsed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAnalysisMessage(AnalysisCollectUtils.CLIENT_ENV, 0, 0, jsonObject);
    }

    public void sendMediaLoadEvent(int type, int value, JSONObject jsonObject) {
        // type 0 reports a load time; any other type reports a load failure; value travels in arg2
        // and becomes the event's "value".
        sendAnalysisMessage(type == 0 ? MEDIALOAD_TIME : MEDIALOADFAILED, 0, value, jsonObject);
    }

    /**
     * The numeric action is turned into a name on the send thread; an empty result string is later
     * reported as success.
     */
    public void sendMediaswitch(int streamtype, int action, String streamUid, String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("streamType", streamtype);
            jsonObject.put("action", action);
            jsonObject.put("streamId", streamUid);
            jsonObject.put("failReason", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAnalysisMessage(AnalysisCollectUtils.MEDIA_SWITCH, 0, 0, jsonObject);
    }

    //pptfail
    public void sendPPTFail(String docId, String pageNo, int errorCode) {
        // pageNo is parsed here on the caller's thread, so a non-numeric page throws
        // NumberFormatException to the caller; errorCode becomes the event's "value".
        sendAnalysisMessage(AnalysisCollectUtils.PPT_LOAD_FAIL, errorCode, Integer.valueOf(pageNo), docId);
    }

    //pptloadtime
    public void sendPPTLoadTime(String docId, String pageNo, int loadTime) {
        sendAnalysisMessage(AnalysisCollectUtils.PPT_LOAD_TIME, loadTime, Integer.valueOf(pageNo), docId);
    }

    public void sendStutterEvent(int type, int diffTime, JSONObject data) {
        // type 0 sends "stutter"; any other type sends "stuttertime", for which the handler adds
        // mediaServerAddr into data, so data must not be null then.
        sendAnalysisMessage(type == 0 ? AVSTUTTER : AVSTUTTER_TIME, type, diffTime, data);
    }

    public void setCurrentTime(long currentTime) {
        // Read by seek() and the playback report; each playback report also copies it into
        // oldCurrentTime as the next baseline.
        this.currentTime = currentTime;
    }

    public void setCurrentVideoServerInfo(String currentVideoServerInfo) {
        this.currentVideoServerInfo = currentVideoServerInfo;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    /**
     * 开始
     */
    public void start() {
        // Must run before pause/resume in live mode so mTimeDiff is set; the first report is
        // scheduled one interval later and each handled report schedules the next.
        courseLocalStartTime = System.currentTimeMillis();
        // Example: courseStartTime 5,000,000 with local time 4,990,000 gives mTimeDiff 10,000.
        mTimeDiff = courseStartTime - courseLocalStartTime;
        isFirstSend = true;
        if (live == 1) {
            sendAnalysisMessageDelayed(AnalysisCollectUtils.LIVE, 0, 0, null, LIVE_PlAY_DIFF_TIME);
        } else if (live == 0) {
            sendAnalysisMessageDelayed(AnalysisCollectUtils.PLAYBACK, 0, 0, null, PlAY_DIFF_TIME);
        }
    }

    public void stop() {
        if (mCallback != null) {
            mCallback = null;
        }
        if (sendHandler != null) {
            // Removing all messages also cancels the self-rescheduling report; quitSafely then
            // lets the looper end once it has no due messages.
            sendHandler.removeCallbacksAndMessages(null);
            // Nothing recreates the thread afterwards, so later events are dropped by
            // sendAnalysisMessageDelayed.
            sendHandler = null;
        }
        if (sendHandlerThread != null) {
            sendHandlerThread.quitSafely();
            sendHandlerThread = null;
        }
    }

    /**
     * Only messages passing checkMsgNeed2Send are reported, together with the network type and the
     * last value given to setCurrentVideoServerInfo.
     */
    public void stutterChat(String message, Context context) {
        if (!checkMsgNeed2Send(message)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String networkStr;
            int i = ConnectUtils.getConnectedType(context);
            // -1: 无网络, 1: wifi, 其他: 移动网络
            if (i != -1) {
                networkStr = "4g";
                if (i == 1) {
                    networkStr = "wifi";
                }
            } else {
                networkStr = "未链接";
            }
            jsonObject.put("chat", message);
            jsonObject.put("network", networkStr);
            jsonObject.put("serverInfo", currentVideoServerInfo);
            sendAnalysisMessage(AnalysisCollectUtils.STUTTER_CHAT, 0, 0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields left unset stay null or 0, so live defaults to playback mode; setLive maps the flag
     * to 1 or 0, the only two values for which start() schedules reports.
     */
    public static class Builder {

        private String sysId, apiId, roomId, courseType, nickname;
        private int role, //角色
                live; //是否直播
        private long courseStartTime;

        public AnalysisCollectUtils build() {
            return new AnalysisCollectUtils(sysId, apiId, roomId, role, live, courseType, courseStartTime, nickname);
        }

        public Builder setApiId(String apiId) {
            this.apiId = apiId;
            return this;
        }

        public Builder setCourseStartTime(long courseStartTime) {
            this.courseStartTime = courseStartTime;
            return this;
        }

        public Builder setCourseType(String courseType) {
            this.courseType = courseType;
            return this;
        }

        public Builder setLive(boolean live) {
            this.live = live ? 1 : 0;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setRole(int role) {
            this.role = role;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setSysId(String sysId) {
            this.sysId = sysId;
            return this;
        }
    }

    /**
     * Runs on the send thread; inRangeList is a buffer reused by each periodic report to hold a
     * copy of rangeList.
     */
    public class SendCallback implements Handler.Callback {

        private List<TimeRange> inRangeList = new ArrayList<>();

        private SendCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run too; this Handler does not
            // override it, so that has no effect.
            switch (msg.what) {
                case CLIENT_ONLINE:
                    // Integer.MIN_VALUE tells sendAVstutter to leave out the "value" field.
                    sendAVstutter("online", Integer.MIN_VALUE, null);
                    break;
                case CLIENT_OFFLINE:
                    sendAVstutter("offline", Integer.MIN_VALUE, null);
                    break;
                case NATIVE_STATUS:
                    sendNativeCodeStatus();
                    break;
                case STUTTER_CHAT:
                    sendAVstutter("stutterchat", Integer.MIN_VALUE, (JSONObject) msg.obj);
                    break;
                case MEDIALOAD_TIME:
                    sendAVstutter("medialoadtime", msg.arg2, (JSONObject) msg.obj);
                    break;
                case MEDIALOADFAILED:
                    sendAVstutter("medialoadfailed", msg.arg2, (JSONObject) msg.obj);
                    break;
                case MEDIA_SWITCH:
                    sendMediaSwitch((JSONObject) msg.obj);
                    break;
                case AVSTUTTER:
                    sendAVstutter("stutter", msg.arg2, (JSONObject) msg.obj);
                    break;
                case AVSTUTTER_TIME:
                    try {
                        ((JSONObject) msg.obj).put("mediaServerAddr", mediaServerAddr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendAVstutter("stuttertime", msg.arg2, (JSONObject) msg.obj);
                    break;
                case CLIENT_ENV:
                    sendEnv((JSONObject) msg.obj);
                    break;
                case CDNDAT_LOAD:
                    sendCDN_loadDat((JSONObject) msg.obj);
                    break;
                case LIVE:
                    sendLiveAnalysis();
                    // The next report is scheduled only after this one is handled, so reports
                    // repeat until stop() removes the pending message.
                    sendAnalysisMessageDelayed(AnalysisCollectUtils.LIVE, 0, 0, null, LIVE_PlAY_DIFF_TIME);
                    break;
                case PLAYBACK:
                    sendPlaybackAnalysis();
                    sendAnalysisMessageDelayed(AnalysisCollectUtils.PLAYBACK, 0, 0, null, PlAY_DIFF_TIME);
                    break;
                case PPT_LOAD_TIME:
                    send_PPTEvent(PPT_LOAD, msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                case PPT_LOAD_FAIL:
                    send_PPTEvent(PPT_FAIL, msg.arg1, msg.arg2, (String) msg.obj);
                    break;
            }
            return false;
        }


        /**
         * Replaces mJsonObject with a fresh envelope, so fields from the previous event never
         * carry over. It returns false only if a put throws, and callers then drop the event.
         * appPack and appVer here come from different DBYHelper fields than the ones devInfo uses.
         */
        private boolean initNormalProperty() {
            mJsonObject = new JSONObject();
            try {
                mJsonObject.put("sessionId", sid);
                mJsonObject.put("systemId", sysId);
                mJsonObject.put("apiId", apiId);
                mJsonObject.put("roomId", roomId);
                mJsonObject.put("role", role);
                mJsonObject.put("live", live);
                mJsonObject.put("courseType", courseType);
                mJsonObject.put("os", os);
                mJsonObject.put("platform", platform);
                mJsonObject.put("client", client);
                mJsonObject.put("clientVer", clientVer);
                mJsonObject.put("startTime", startTime);
                mJsonObject.put("nickname", nickname);
                mJsonObject.put("appPack", DBYHelper.packagename);
                mJsonObject.put("appVer", DBYHelper.mVersionName);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         * For PPT_FAIL the loadTime argument carries the error code; both events go to the
         * "collect-event" endpoint.
         */
        private void send_PPTEvent(String event, int loadTime, int pageNo, String documentId) {
            if (!initNormalProperty()) {
                return;
            }
            try {
                String request = Constants.DATA_CENTER_URL + "collect-event";
                JSONObject property = new JSONObject();
                property.put("docId", documentId);
                property.put("pageNumber", pageNo);
                mJsonObject.put("type", event);
                mJsonObject.put("value", loadTime);
                mJsonObject.put("info", property);
                OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new DefaultCallback());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The "value" field is left out for Integer.MIN_VALUE and "info" for null data; most event
         * types funnel through here.
         */
        private void sendAVstutter(String stutterType, int value, JSONObject data) {
            if (!initNormalProperty()) {
                return;
            }
            String request = Constants.DATA_CENTER_URL + "collect-event";
            try {
                mJsonObject.put("type", stutterType);
                if (value != Integer.MIN_VALUE) {
                    mJsonObject.put("value", value);
                }
                if (data != null) {
                    mJsonObject.put("info", data);
                }
                OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new DefaultCallback());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void sendCDN_loadDat(JSONObject data) {
            if (!initNormalProperty()) {
                return;
            }
            try {
                String request = Constants.DATA_CENTER_URL + "collect-event";
                mJsonObject.put("type", "cdnloaddat");
                mJsonObject.put("info", data);
                OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new DefaultCallback());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void sendEnv(JSONObject data) {
            if (!initNormalProperty()) {
                return;
            }
            try {
                String request = Constants.DATA_CENTER_URL + "collect-event";
                JSONObject property = new JSONObject();
                property.put("enterRoomUrl", data.opt("enterRoomUrl"));  //进入房间地址
                property.put("reqAuthInfoElapsed", data.opt("reqAuthInfoElapsed")); //获取播放信息耗时
                property.put("sdkVer", DBYSDK.getInstance().getCppVersion());
                property.put("device", android.os.Build.DEVICE); //设备名
                property.put("model", android.os.Build.MODEL); //设备型号
                property.put("osRelease", Build.VERSION.RELEASE); //手机系统版本
                mJsonObject.put("type", "envinfo");
                mJsonObject.put("info", property);
                OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new DefaultCallback());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the live "range" array. The first range is sent as recorded. The last is closed
         * at the current time on the course clock. Middle ranges are closed by the next recorded
         * pause, and only while more than one pause is stored; otherwise they are skipped. With a
         * single range, the j == 0 branch applies, so its recorded end (0 for an open resume
         * range) is sent as it is.
         */
        private void sendLiveAnalysis() {
            if (!initNormalProperty()) {
                return;
            }
            try {
                synchronized (this) {
                    // Resetting backCount lets the next resume add one "continue" range again, and
                    // clearing isFirstSend enables that branch in doLiveAnalysis.
                    backCount = 0;
                    first++;
                    isFirstSend = false;
                    inRangeList.clear();
                    inRangeList.addAll(rangeList);
                }

                if (inRangeList != null && inRangeList.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int j = 0, z = 0; j <= inRangeList.size() - 1; j++) {
                        JSONObject entity = new JSONObject();
                        if (j == 0) {
                            entity.put("from", inRangeList.get(j).getFrom());
                            entity.put("to", inRangeList.get(j).getTo());
                            entity.put("type", inRangeList.get(j).getType());
                        } else if (j == inRangeList.size() - 1) {
                            entity.put("from", inRangeList.get(j).getFrom());
                            entity.put("to", System.currentTimeMillis() + mTimeDiff);
                            entity.put("type", inRangeList.get(j).getType());
                        } else if (puaseList.size() > 1 && z < puaseList.size() - 1) {
                            entity.put("from", inRangeList.get(j).getFrom());
                            entity.put("to", puaseList.get(z + 1) + mTimeDiff);
                            entity.put("type", inRangeList.get(j).getType());
                            z++;
                        }
                        if (entity.length() > 0) {
                            array.put(entity);
                        }
                    }
                    // Elapsed course time at this report; the next "continue" range or synthetic
                    // block starts from courseStartTime plus this value.
                    liveTime = System.currentTimeMillis() + mTimeDiff - courseStartTime;
                    mJsonObject.put("range", array);
                } else {
                    // With no recorded ranges, a block of one interval is synthesized. Example:
                    // liveTime 0 gives [C→C+30,000 seek]; the next empty report gives
                    // [C+30,000→C+60,000 continue], since liveTime is then above 30,000.
                    JSONObject entity = new JSONObject();
                    entity.put("from", courseStartTime + liveTime);
                    liveTime += LIVE_PlAY_DIFF_TIME;
                    entity.put("to", courseStartTime + liveTime);
                    entity.put("type", liveTime <= LIVE_PlAY_DIFF_TIME ? "seek" : "continue");
                    JSONArray array = new JSONArray();
                    array.put(entity);
                    mJsonObject.put("range", array);
                }
                // Both lists are cleared before the pause check, so ranges from an interval that
                // ends while paused are never posted.
                puaseList.clear();
                rangeList.clear();

                if (isPause) {
                    return;
                }
                String request = Constants.DATA_CENTER_URL + "collect";
                OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new OkhttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * streamType 0 becomes "audio" and any other number "video". Action codes outside 1–4 map
         * to null. success is true when failReason is missing or empty. Any exception, such as a
         * non-numeric field, drops the event silently.
         */
        private void sendMediaSwitch(JSONObject data) {
            if (!initNormalProperty()) {
                return;
            }
            try {
                JSONObject property = new JSONObject();
                property.put("streamType",
                        Integer.parseInt(data.optString("streamType")) == 0 ? "audio" : "video");
                property.put("action", mediaswitchMap.get(Integer.parseInt(data.optString("action"))));
                property.put("streamUid", data.optString("streamId"));
                property.put("success", "".equals(data.optString("failReason")));
                property.put("failReason", data.optString("failReason", null));
                property.put("deviceName", Build.DEVICE);
                sendAVstutter("mediaswitch", Integer.MIN_VALUE, property);
            } catch (Exception e) {
            }
        }

        /**
         * sdk状态码及错误信息上报
         */
        private void sendNativeCodeStatus() {
            if (!initNormalProperty()) {
                return;
            }
            String request = Constants.DATA_CENTER_URL + "collect-event/error";
            boolean failed = true;
            try {
                int key = mStatusCodeInfoMap.keySet().iterator().next();
                String value = mStatusCodeInfoMap.get(key);
                JSONObject info = new JSONObject(value);
                mJsonObject.put("errorType", key + "");
                mJsonObject.put("info", info);
                mStatusCodeInfoMap.remove(key);
                failed = false;
            } catch (Exception e) {

            }
            if (failed) {
                return;
            }
            OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new OkhttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onFail(Exception e) {

                }
            });
        }

        /**
         * 重播逻辑
         */
        private void sendPlaybackAnalysis() {
            if (!initNormalProperty()) {
                return;
            }
            try {
                synchronized (this) {
                    seekCount = 0;
                    inRangeList.clear();
                    inRangeList.addAll(rangeList);
                }
                // Stops pause() from recording timestamps after playback reports.
                shouldPause = false;
                TimeRange timeRange;
                if (inRangeList.size() > 0 && inRangeList.size() % 2 == 0) {
                    JSONArray array = new JSONArray();
                    for (int j = 0; j <= inRangeList.size() - 1; j++) {
                        JSONObject entity = new JSONObject();
                        timeRange = inRangeList.get(j);
                        if (timeRange.getType().equals("continue")) {
                            if (j == 0) {
                                entity.put("from", courseStartTime + oldCurrentTime);
                            } else {
                                entity.put("from", courseStartTime + inRangeList.get(j - 1).getTo());
                            }
                            entity.put("to", courseStartTime + inRangeList.get(j).getTo());
                            entity.put("type", inRangeList.get(j).getType());
                        } else if (j == inRangeList.size() - 1) {
                            entity.put("from", courseStartTime + inRangeList.get(j).getFrom());
                            entity.put("to", courseStartTime + currentTime);
                            entity.put("type", inRangeList.get(j).getType());
                        } else {
                            entity.put("from", courseStartTime + inRangeList.get(j).getFrom());
                            entity.put("to", courseStartTime + inRangeList.get(j + 1).getFrom());
                            entity.put("type", inRangeList.get(j).getType());
                        }
                        array.put(entity);
                    }
                    mJsonObject.put("range", array);
                    mJsonObject.put("mediaServerAddr", mediaServerAddr);
                } else {
                    JSONArray array = new JSONArray();
                    JSONObject entity = new JSONObject();
                    entity.put("from", courseStartTime + oldCurrentTime);
                    entity.put("to", courseStartTime + currentTime);
                    entity.put("type", "continue");
                    array.put(entity);
                    mJsonObject.put("range", array);
                    mJsonObject.put("mediaServerAddr", mediaServerAddr);
                }
                rangeList.clear();
                // The baseline advances even when paused, so the next report starts from this
                // position.
                oldCurrentTime = currentTime;
                seekCount = 0;
                if (isPause) {
                    return;
                }
                String request = Constants.DATA_CENTER_URL + "collect";
                OkhttpUtils.getInstance().postJson(request, mJsonObject.toString(), new OkhttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        new StringBuilder().append("onFail: ").append(object);
                    }

                    @Override
                    public void onFail(Exception e) {
                        new StringBuilder().append("onFail: ").append(e.getLocalizedMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Ignores both outcomes; failed posts are not retried.
         */
        public class DefaultCallback implements OkhttpUtils.ResultCallback {

            private DefaultCallback() {
            }

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(Exception e) {
            }
        }
    }
}
