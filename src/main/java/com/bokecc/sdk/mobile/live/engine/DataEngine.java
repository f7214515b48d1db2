/*
 * Loads the data a class replay needs, from the network or from a local recording folder, and
 * answers playback-time queries against it. A caller stores login parameters with replayPrepare
 * and logs in; the login result supplies the roomId and mediaId used by the media, dot and
 * rule-address requests, and checkLoginState refuses those requests until both login info and
 * login response exist. Content setup is a chain: rule address, then incremental rule (which
 * builds the ReplayMetaDataApi), then fireMetaData, which starts chat, page, draw, animation,
 * broadcast, QA and practice loading. Offline playback uses localReplayPrepare,
 * doFetchLocalMediaInfo and configureLocalContentData instead. During playback
 * dataEngineUpdatePlayTime moves cursors over the cached page, animation and draw lists and
 * reports changes through DataCallBack.
 */
package com.bokecc.sdk.mobile.live.engine;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.ReplayHttpClient;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.ReplayHostConfig;
import com.bokecc.sdk.mobile.live.config.ReplayLoginResult;
import com.bokecc.sdk.mobile.live.config.ReplayMarkInfo;
import com.bokecc.sdk.mobile.live.config.ReplayMetaRule;
import com.bokecc.sdk.mobile.live.replay.request.ReplayLoginRequest;
import com.bokecc.sdk.mobile.live.replay.request.ReplayMarkSearchRequest;
import com.bokecc.sdk.mobile.live.replay.request.ReplayRuleRequest;
import com.bokecc.sdk.mobile.live.replay.request.ReplayUrlRequest;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.manager.chat.ReplayCustomEmojiManager;
import com.bokecc.sdk.mobile.live.pojo.BaseRecordInfo;
import com.bokecc.sdk.mobile.live.pojo.RecordInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.page.ReplayPageType;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPracticeInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPracticeMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.bokecc.sdk.mobile.live.util.DebouncingUtils;
import com.bokecc.sdk.mobile.live.util.JsonStream;
import com.bokecc.sdk.mobile.live.util.report.DocReport;
import com.bokecc.sdk.mobile.live.util.json.JsonTextReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements ChatContentListener because fireMetaData passes this engine to acquireReplayChats, so
 * chat chunks arrive in the onContent methods and are passed on to chatPartListener.
 */
public class DataEngine implements ReplayHttpClient.ChatContentListener {

    private static final String TAG = "DataEngine";
    
    /**
     * 事件类型
     */
    public interface EventType {
        /**
         * 默认
         */
        int DEFAULT = 0;
        /**
         * 登陆
         */
        int LOGIN = 1;
        /**
         * 获取视频播放地址
         */
        int DO_MEDIA = 2;
        /**
         * 获取点名数据
         */
        int DO_DOT = 3;
        /**
         * 获取Meta配置通知地址
         */
        int DO_RULE_ADDRESS = 4;
        /**
         * 获取Meta增量配置
         */
        int DO_RULE = 5;
        /**
         * 获取Meta数据
         */
        int DO_META_DATA = 6;
        /**
         * 一键配置
         */
        int AUTO_CONFIGURE = 7;
        /**
         * 还没登录
         */
        int NOT_LOGIN = -1;

        /**
         * 获取Meta配置通知地址
         */
        int FETCH_RULE_ADDRESS = 401;
        /**
         * 获取点名数据
         */
        int FETCH_DOT = 301;
        /**
         * 获取视频播放地址
         */
        int FETCH_MEDIA = 201;
        /**
         * 获取Meta增量配置
         */
        int FETCH_RULE = 501;
        /**
         * 获取Meta广播消息数据
         */
        int FETCH_META_DATE_BROADCAST = 601;
        /**
         * 获取Meta聊天消息数据
         */
        int FETCH_META_DATE_CHAT = 602;
        /**
         * 获取Meta问答数据
         */
        int FETCH_META_DATE_QA = 603;
        /**
         * 获取Meta练习数据
         */
        int FETCH_META_DATE_PRACTICE = 604;
        /**
         * 获取Meta文档数据
         */
        int FETCH_META_DATE_PAGE = 605;
        /**
         * 获取Meta涂画数据
         */
        int FETCH_META_DATE_DRAW = 606;
        /**
         * 获取Meta动画数据
         */
        int FETCH_META_DATE_ANIMATION = 607;

        /**
         * 获取Meta广播消息数据
         */
        int DO_META_DATA_BROADCAST = 61;
        /**
         * 获取Meta聊天消息数据
         */
        int DO_META_DATA_CHAT = 62;
        /**
         * 获取Meta问答数据
         */
        int DO_META_DATA_QA = 63;
        /**
         * 获取Meta练习数据
         */
        int DO_META_DATA_PRACTICE = 64;
        /**
         * 获取Meta文档数据
         */
        int DO_META_DATE_PAGE = 65;
        /**
         * 获取Meta涂画数据
         */
        int DO_META_DATE_DRAW = 66;
        /**
         * 获取Meta动画数据
         */
        int DO_META_DATE_ANIMATION = 66;
    }
    
    /**
     * 数据获取状态
     */
    public enum DataFetchState {
        /**
         * mediaState and metaDataState use these values: IDLE before a request or after a failure,
         * FETCHING while a request chain is running, and FINISHED after success.
         */
        IDLE, FETCHING, FINISHED
    }

    /**
     * Stored by replayPrepare and passed on to the ReplayMetaDataApi built in fireContentRule.
     */
    private Context context;
    // 代理地址
    private ReplayHostConfig metaDataRuleAddress;
    // 请求服务
    private ReplayMetaDataApi metaDataApi;
    /**
     * Guards doFetchMediaInfo: while it is FETCHING a second call returns without a callback.
     * FINISHED makes isMediaFetched true.
     */
    private DataFetchState mediaState = DataFetchState.IDLE;
    /**
     * Set to FETCHING when content loading starts and to FINISHED only in onMetaLoadSuccess.
     * showDraws, prefetchNextPageDraws and reportCurrentPageDraws check it before they read draw
     * data.
     */
    private DataFetchState metaDataState = DataFetchState.IDLE;
    
    // 房间ID
    private String roomId;
    // 点名数据是否获取完
    private boolean dotFetched;
    // PDF数据是否获取完
    private boolean pagesFetched;

    // 视频播放地址请求
    private ReplayUrlRequest mediaRequest;
    // 获取Meta地址请求
    private ReplayRuleRequest ruleAddressRequest;
    // 登陆请求
    private ReplayLoginRequest loginRequest;
    // 点名请求
    private ReplayMarkSearchRequest dotRequest;

    /**
     * Null until a successful login inside autoConfigureReplayAll creates it. Every request
     * callback counts it down when it is present and hands it to AutoCallBack, so the caller can
     * track progress across the parallel requests.
     */
    private CountDownLatch countDownLatch;

    /**
     * Set only by localReplayPrepare, and only when the folder exists. configureLocalContentData
     * and doFetchLocalMediaInfo read it.
     */
    private String localCcrPath;
    /**
     * Holds the absolute path of c.mp4, or of c when c.mp4 is absent, or an empty string when
     * neither file exists. It stays null until doFetchLocalMediaInfo has run with a prepared path.
     */
    private String localMediaPath;
    /**
     * Holds the callback of the last configureContentData call that passed the login check.
     * reloadPageData reuses it to restart loading without the caller supplying a callback again.
     */
    private Callback<Response> reloadBaseMetaDataCallback;

    /**
     * Receives the shared latch, which may be null, together with each step's result.
     */
    public interface AutoCallBack<T> {
        void onResult(CountDownLatch countDownLatch, T response);
    }
    
    public interface Callback<T> {
        void onResult(T result);
    }
    
    /**
     * Passes the engine itself, so autoConfigureReplayAll can chain follow-up requests from inside
     * the login result.
     */
    public interface InnerCallBack<T> {
        void onResult(DataEngine engine, T result);
    }

    /**
     * Null until replayPrepare runs. While it is null, checkLoginState and autoConfigureReplayAll
     * send a NOT_LOGIN response.
     */
    private ReplayLoginInfo replayLoginInfo;
    private String mediaId;
    /**
     * Filled by a successful login, or in local mode built from replay.json. replayPrepare clears
     * it, so doLogin must run again before the guarded requests are accepted.
     */
    private ReplayLoginResult replayLoginResponse;
    private ReplayUrlInfo replayMedia;
    private ReplayMarkInfo replayDotInfo;
    /**
     * Lazily taken from metaDataApi on the first page scan and kept after that, so pages loaded
     * later only appear if the list instance itself was filled in place.
     */
    private ArrayList<ReplayStaticPageInfo> pagesList;
    /**
     * The page last reported to DataCallBack. showDocPages compares it by object identity, and
     * animations are filtered against its docId and pageNum.
     */
    private ReplayStaticPageInfo currentPageInfo;
    /**
     * Draw points of currentPageInfo, with global points merged in. It is set back to null
     * whenever the page changes so that the next draw pass reloads it.
     */
    private List<ReplayDrawData> drawList;
    /**
     * Lazily taken from metaDataApi on the first animation pass and reused after that.
     */
    private List<ReplayStaticPageAnimation> animationList;
    /**
     * List positions where the next forward scan starts. All three go back to 0 when playback
     * moves backwards; drawIndex also goes back to 0 on every page change.
     */
    private int pageIndex, animationIndex, drawIndex;
    /**
     * Passed to ReplayMetaDataApi and defaults to true until replayPrepare overrides it.
     */
    private boolean enableCache = true;

    /**
     * Set when the rule-address or rule request fails. reloadPageData then reruns the whole
     * configureContentData chain instead of only the page request.
     */
    private AtomicBoolean baseMetaDataLoadError = new AtomicBoolean(false); // 基础元数据加载失败

    /**
     * Set when the page request fails in fireMetaData or firePageData, and cleared when it
     * succeeds. It selects the page-only reload in reloadPageData.
     */
    private AtomicBoolean pageMetaDataLoadError = new AtomicBoolean(false); // 页面元数据加载失败

    /**
     * 设置Meta聊天回调
     * @param chatPartListener 聊天回调
     */
    public void setChatPartListener(ChatPartListener chatPartListener) {
        this.chatPartListener = chatPartListener;
    }

    /**
     * Receives chat batches from the onContent methods. releaseReplay sets it to null, after which
     * incoming chat parts are dropped.
     */
    private ChatPartListener chatPartListener;

    /**
     * Forwards a seek only after metaDataApi exists and only until the chat data type has been
     * reported.
     */
    public void seekTo(long position) {
        ELog.i("###", "seekTo:" + position);
        // Becomes true in fireMetaData once metaDataApi reports the DO_META_DATA_CHAT data type.
        // No code in this class sets it back to false, so later seeks stop here.
        if (seekBlocked.get()) return;
        if (metaDataApi == null) return;
        metaDataApi.seekTo(position);
    }

    /**
     * 重新加载页面数据【元数据文档数据加载失败的情况，才能做出一些重新加载】
     */
    public boolean reloadPageData() {
        ELog.i(TAG, "reloadPageData");
        // When DebouncingUtils.isValid rejects the "reloadPageData" key with its 3000 ms argument,
        // the call returns false and reloads nothing.
        if (!DebouncingUtils.isValid("reloadPageData", 3000L)) {
            ELog.e(TAG, "reloadPageData DebouncingUtils invalid");
            return false;
        }
        // Without a callback remembered by configureContentData, content loading never started, so
        // there is nothing to reload.
        if (reloadBaseMetaDataCallback == null) {
            ELog.e(TAG, "reloadPageData reloadBaseMetaDataCallback==null");
            return false;
        }
        // 如果基础元数据加载失败，基础元数据接口同时将会重新加载
        if (baseMetaDataLoadError.get()) {
            // The flag is cleared before the chain restarts. The check below therefore sees false
            // unless the restarted requests set it again first.
            baseMetaDataLoadError.set(false);
            if(reloadBaseMetaDataCallback != null){
                configureContentData(reloadBaseMetaDataCallback, null);
            }
        } else {
            ELog.e(TAG, "reloadPageData isBaseMetaDataLoadError is false");
        }

        // 如果页面数据加载失败，页面数据接口同时将会重新加载
        if (!baseMetaDataLoadError.get() && pageMetaDataLoadError.get()) {
            pageMetaDataLoadError.set(false);

            if(reloadBaseMetaDataCallback != null){
                firePageData(reloadBaseMetaDataCallback);
                return true;
            }
        } else {
            ELog.e(TAG, "reloadPageData isPageMetaDataLoadError is false");
        }
        return false;
    }

    /**
     * 手机端看本地录制回放进行数据准备
     * @param ccrPath 本地路径
     */
    public void localReplayPrepare(String ccrPath) {
        // A missing folder leaves localCcrPath unchanged and only logs the problem.
        if(!new File(ccrPath).exists()){
            ELog.e(TAG, "localReplayPrepare ccr dir is not exists");
            return;
        }
        localCcrPath = ccrPath;
        ELog.d(TAG, "localReplayPrepare：" + ccrPath);
    }

    /**
     * 回放准备（为回放做准备）
     * @param context 上下文
     * @param replayLoginInfo 登录参数
     * @param enableCache 是否开启本地缓存
     */
    public void replayPrepare(Context context, ReplayLoginInfo replayLoginInfo, boolean enableCache) {
        this.context = context;
        this.replayLoginInfo = replayLoginInfo;
        this.enableCache = enableCache;
        // Clearing the login response, media and rule address means checkLoginState fails until
        // doLogin succeeds, and fireContentRule returns early until fireContentRoleAddress has run
        // again.
        replayLoginResponse = null;
        replayMedia = null;
        metaDataRuleAddress = null;
        // replayLoginInfo must not be null, because toString is called on it here.
        ELog.d(TAG, "replayPrepare:" + replayLoginInfo.toString());
    }

    /**
     * 设置播放时间
     * @param time 播放时间戳
     */
    public void setLastPosition(long time) {
        lastPosition = time;
    }
    /**
     * Defaults to -1 and is handed to metaDataApi before fireMetaData starts its requests.
     */
    private long lastPosition = -1;
    private AtomicBoolean seekBlocked = new AtomicBoolean(false);

    /**
     * 第一步
     * 登录
     * @param callback 回调
     */
    public void doLogin(Callback<Response> callback) {
        // Same as the two-argument form with no inner callback.
        doLogin(callback, null);
    }

    /**
     * 获取Meta地址成功后在请求后续数据
     * @param callback 回调
     * @param autoCallBack 自动回调
     */
    public void configureFirstLevelData(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        ELog.d(TAG, "configureFirstLevelData");
        // fireContentRule only logs and returns when metaDataRuleAddress is missing or login is
        // incomplete, so in those cases this inner callback never runs.
        fireContentRule(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                // On success the full metadata load starts before the caller hears about the rule
                // result. The same callback therefore receives the rule response and, later, the
                // page and DO_META_DATA responses.
                if (response.isSuccess) {
                    baseMetaDataLoadError.set(false);
                    fireMetaData(callback, autoCallBack);
                } else {
                    baseMetaDataLoadError.set(true);
                    metaDataState = DataFetchState.IDLE;
                }
                // The rule response is passed to the caller whether it succeeded or failed.
                callback.onResult(response);
            }
        }, autoCallBack);
    }

    /**
     * 获取配置数据
     * @param callback 回调
     */
    public void configureContentData(final Callback<Response> callback) {
        configureContentData(callback, null);
    }

    /**
     * 离线观看本地录制文件
     * @param callback 回调
     */
    public void configureLocalContentData(final Callback<Response> callback) {
        ELog.d(TAG, "configureLocalContentData");
        // There is no login check on this path. The API is built from localCcrPath, so
        // localReplayPrepare has to run first.
        this.metaDataState = DataFetchState.FETCHING;
        this.metaDataApi = new ReplayMetaDataApi(localCcrPath);
        this.metaDataApi.acquireLocalReplayMetaRule(new Callback<Response>(){
            @Override
            public void onResult(Response response) {
                if(response.isSuccess){
                    // A successful local rule read starts the local data load, and only then is
                    // the rule response delivered.
                    fireLocalMetaData(callback);
                } else {
                    metaDataState = DataFetchState.IDLE;
                }
                callback.onResult(response);
            }
        });
    }
    
    /**
     * 获取配置数据
     * @param callback 回调
     * @param autoCallBack 自动回调结果
     */
    public void configureContentData(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        // checkLoginState has already sent the NOT_LOGIN response to callback when it returns
        // true.
        if (checkLoginState(callback)) return;
        // Remembered only after the login check passes, so reloadPageData can restart this same
        // chain later.
        reloadBaseMetaDataCallback = callback;
        ELog.d(TAG, "configureContentData");
        metaDataState = DataFetchState.FETCHING;
        // DocReport.start runs before the rule-address request, whose result and elapsed time
        // fireContentRoleAddress reports through DocReport.
        DocReport.start();
        fireContentRoleAddress(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (response.isSuccess) {
                    baseMetaDataLoadError.set(false);
                    // The chain continues into configureFirstLevelData, so one callback sees the
                    // rule-address response, then the rule response, then the metadata responses.
                    configureFirstLevelData(callback, autoCallBack);
                } else {
                    baseMetaDataLoadError.set(true);
                    metaDataState = DataFetchState.IDLE;
                }
                callback.onResult(response);
            }
        }, autoCallBack);
    }

    /**
     * 执行登录请求
     * @param callback 回调
     * @param innerCallBack 内部回调
     */
    public void doLogin(final Callback<Response> callback, final InnerCallBack<Response> innerCallBack) {
        ELog.d(TAG, "doLogin");
        // The request object is kept in loginRequest so releaseReplay can cancel it.
        loginRequest = new ReplayLoginRequest(replayLoginInfo, new RequestCallback<ReplayLoginResult>() {
            @Override
            public void onSuccess(ReplayLoginResult response) {
                // roomId and mediaId come only from this result. The media, dot and rule-address
                // requests all read them.
                replayLoginResponse = response;
                mediaId = response.getMediaId();
                roomId = response.getRoomId();
                // callback runs before innerCallBack. In autoConfigureReplayAll this means the
                // caller sees LOGIN success before the follow-up requests are started.
                Response result = new Response(EventType.LOGIN, true, ErrorCode.SUCCESS.getCode(), "");
                if (callback != null) {
                    callback.onResult(result);
                }
                if (innerCallBack != null) {
                    innerCallBack.onResult(DataEngine.this, result);
                }
                // The custom emoji download starts after both callbacks, and only when
                // DWLiveReplay reports it enabled. It uses the new roomId and the prepared user
                // and record ids.
                if(DWLiveReplay.getInstance().isOpenCustomEmoji()) {
                    ReplayCustomEmojiManager.getInstance().setConfig(roomId,
                            replayLoginInfo.getUserId(),
                            replayLoginInfo.getRecordId());
                    ReplayCustomEmojiManager.getInstance().startDownload();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed login leaves the stored response untouched, which after replayPrepare
                // is null, so the guarded requests keep refusing.
                Response result = new Response(EventType.LOGIN, false, code, msg);
                ELog.e(TAG, "doLogin:" + result.toString());
                if (callback != null) {
                    callback.onResult(result);
                }
                if (innerCallBack != null) {
                    innerCallBack.onResult(DataEngine.this, result);
                }
            }
        });
    }

    /**
     * 执行点名
     * @param callback 回调
     * @param autoCallBack 自动回调
     */
    public void doFetchDotInfo(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        if (checkLoginState(callback)) return;
        ELog.d(TAG, "doFetchDotInfo");
        // Needs roomId from login, which the checkLoginState call above ensures has been set.
        dotRequest = new ReplayMarkSearchRequest(roomId, replayLoginInfo.getUserId(),
                replayLoginInfo.getRecordId(), new RequestCallback<ReplayMarkInfo>() {
                    @Override
                    public void onSuccess(ReplayMarkInfo response) {
                        replayDotInfo = response;
                        // The latch is counted down before the callbacks, so AutoCallBack sees the
                        // decremented count.
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                        Response result = new Response(EventType.DO_DOT, true, ErrorCode.SUCCESS.getCode(), "");
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (autoCallBack != null) {
                            autoCallBack.onResult(countDownLatch, result);
                        }
                        // The flag is set after the callbacks, so isDotFetched read inside this
                        // response's onResult still returns the previous value.
                        dotFetched = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Response result = new Response(EventType.DO_DOT, false, code, msg);
                        ELog.e(TAG, "doFetchDotInfo:" + result.toString());
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (autoCallBack != null) {
                            autoCallBack.onResult(countDownLatch, result);
                        }
                        // A failure marks dot data as not fetched, even if an earlier request had
                        // succeeded.
                        dotFetched = false;
                    }
                });
    }

    /**
     * 获取录制文件
     * @param callback 回调
     */
    public void doFetchLocalMediaInfo(final Callback<Response> callback){
        // Without localReplayPrepare this returns before the callback, so the caller gets no
        // response.
        if(localCcrPath == null){
            ELog.e(TAG, "doFetchLocalMediaInfo mLocalCcrPath is null");
            return;
        }
        // The media lookup order is c.mp4 first, then c. An empty string means no media was found
        // and leads to a GET_PLAY_URL_FAILED response below.
        File file = new File(localCcrPath + "/c.mp4");
        if(file.exists()) {
            localMediaPath = file.getAbsolutePath();
        }else{
            file = new File(localCcrPath + "/c");
            if(file.exists()) {
                localMediaPath = file.getAbsolutePath();
            }else{
                localMediaPath = "";
            }
        }
        File replayJson = new File(localCcrPath + File.separator + "replay.json");
        // replay.json is optional. When it is absent, replayLoginResponse keeps whatever value it
        // had.
        if(replayJson.exists()){
            replayLoginResponse = new ReplayLoginResult();
            // Null when the file cannot be read or yields empty text, in which case only the
            // defaults below apply.
            String replayJsonContent = readReplayJsonContent(replayJson.getAbsolutePath());

            TemplateInfo template = new TemplateInfo();
            RoomInfo roomInfo = new RoomInfo();
            replayLoginResponse.setTemplateInfo(template);
            replayLoginResponse.setRoomInfo(roomInfo);
            // 默认值
            template.setChatView("0");
            template.setName("");
            template.setDescription("");
            template.setPdfView("0");
            template.setQaView("0");
            template.setStatus("1");
            template.setType("1");

            roomInfo.setName("");
            roomInfo.setBaseRecordInfo(new BaseRecordInfo());
            roomInfo.getBaseRecordInfo().setTitle("");
            roomInfo.getBaseRecordInfo().setDescription("");

            roomInfo.setReCordInfo(new RecordInfo());
            roomInfo.getRecordInfo().setTitle("");
            roomInfo.getRecordInfo().setDescription("");
            // The title fills the room name and both record titles; the description fills both
            // record descriptions. documentDisplayMode defaults to 1.
            if (!TextUtils.isEmpty(replayJsonContent)) {
                try {
                    JSONObject replayJsonJsonObj = new JSONObject(replayJsonContent);

                    String title = replayJsonJsonObj.optString("title", "");
                    roomInfo.setName(title);
                    roomInfo.getBaseRecordInfo().setTitle(title);
                    roomInfo.getRecordInfo().setTitle(title);

                    String description = replayJsonJsonObj.optString("description", "");
                    roomInfo.getBaseRecordInfo().setDescription(description);
                    roomInfo.getRecordInfo().setDescription(description);

                    roomInfo.setDocumentDisplayMode(replayJsonJsonObj.optInt("documentDisplayMode", 1));

                    try {
                        // optJSONObject returns null when "template" is absent; the calls below
                        // then throw, and the inner catch keeps the title and description already
                        // applied.
                        JSONObject templateJson = replayJsonJsonObj.optJSONObject("template");

                        String chatView = templateJson.optString("chat", "0");
                        template.setChatView(chatView);

                        String qaView = templateJson.optString("qa", "0");
                        template.setQaView(qaView);

                        String pdfView = templateJson.optString("dp", "0");
                        template.setPdfView(pdfView);

                        String type = templateJson.optString("type", "1");
                        template.setType(type);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        // Success depends only on a media file being found, not on replay.json.
        if(!TextUtils.isEmpty(localMediaPath)){
            callback.onResult(new Response(EventType.DO_MEDIA, true, ErrorCode.SUCCESS.getCode(), ""));
        }else{
            callback.onResult(new Response(EventType.DO_MEDIA, false, ErrorCode.GET_PLAY_URL_FAILED.getCode(), ""));
        }
    }

    /**
     * 执行视频信息查询（有网络请求）
     * @param callback 回调
     * @param autoCallBack 自动回调结果
     */
    public void doFetchMediaInfo(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        if (checkLoginState(callback)) return;
        // A request already in flight makes this call return without any callback.
        if (mediaState == DataFetchState.FETCHING) return;
        ELog.d(TAG, "doFetchMediaInfo");
        // Set before the request is created, so a call made while this one is still running is
        // rejected.
        mediaState = DataFetchState.FETCHING;
        // Uses the mediaId and roomId stored by the login result.
        mediaRequest = new ReplayUrlRequest(replayLoginInfo.getUserId(), mediaId,
                replayLoginInfo.getRecordId(), roomId, new RequestCallback<ReplayUrlInfo>() {
                    @Override
                    public void onSuccess(ReplayUrlInfo response) {
                        replayMedia = response;
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                        Response result = new Response(EventType.DO_MEDIA, true, ErrorCode.SUCCESS.getCode(), "");
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (autoCallBack != null) {
                            autoCallBack.onResult(countDownLatch, result);
                        }
                        // FINISHED is set after the callbacks, so isMediaFetched inside the
                        // success callback still reports the previous state.
                        mediaState = DataFetchState.FINISHED;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Response result = new Response(EventType.DO_MEDIA, false, code, msg);
                        ELog.e(TAG, "doFetchMediaInfo:" + result.toString());
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (autoCallBack != null) {
                            autoCallBack.onResult(countDownLatch, result);
                        }
                        // Going back to IDLE lets a later call retry the request.
                        mediaState = DataFetchState.IDLE;
                    }
                });
    }

    /**
     * 获取Meta配置通知地址
     * @param callback 回调
     * @param autoCallBack 自动回调结果
     */
    public void fireContentRoleAddress(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        if (checkLoginState(callback)) return;
        // Start time used to report the request's elapsed milliseconds to DocReport.
        final long startTime = System.currentTimeMillis();
        ruleAddressRequest = new ReplayRuleRequest(roomId, replayLoginInfo.getRecordId(),
                new RequestCallback<ReplayHostConfig>() {
                    @Override
                    public void onSuccess(ReplayHostConfig response) {
                        // Reports success with status 200 and the elapsed time since startTime.
                        DocReport.reportRequest(
                                "https://replay.service.example/api/replay/rule",
                                200,"success",
                                System.currentTimeMillis() - startTime);
                        // The stored address is the precondition that fireContentRule checks.
                        metaDataRuleAddress = response;
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                        Response result = new Response(EventType.DO_RULE_ADDRESS, true, ErrorCode.SUCCESS.getCode(), "");
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (autoCallBack != null) {
                            autoCallBack.onResult(countDownLatch, result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure is reported with the server's code and message.
                        DocReport.reportRequest(
                                "https://replay.service.example/api/replay/rule",
                                code,"failed:"+ msg,
                                System.currentTimeMillis() - startTime);
                        Response result = new Response(EventType.DO_RULE_ADDRESS, false, code, msg);
                        ELog.e(TAG, "fireContentRoleAddress:" + result.toString());
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }

                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (autoCallBack != null) {
                            autoCallBack.onResult(countDownLatch, result);
                        }
                    }
                });
    }

    /**
     * 增量获取Meta配置
     * @param callback 回调
     * @param autoCallBack 自动回调结果
     */
    public void fireContentRule(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        if (checkLoginState(callback)) {
            ELog.e(TAG, "fireContentRule error, not login");
            return;
        }
        // This early return sends nothing to the callback, unlike the login check above it.
        if (metaDataRuleAddress == null) {
            ELog.e(TAG, "fireContentRule error,not call fireContentRoleAddress ");
            return;
        }
        ELog.d(TAG, "fireContentRule");
        // A new ReplayMetaDataApi replaces any earlier one on each call, and every fetch getter
        // below reads from the newest instance.
        metaDataApi = new ReplayMetaDataApi(replayLoginInfo, context, metaDataRuleAddress, enableCache);
        final long startTime = System.currentTimeMillis();
        metaDataApi.acquireReplayMetaRule(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (null != response) {
                    // The report is skipped for a null response, but the callbacks below still
                    // receive it.
                    DocReport.reportMetaRule(response.code, response.msg, System.currentTimeMillis()-startTime);
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                if (callback != null) {
                    callback.onResult(response);
                }
                if (autoCallBack != null) {
                    autoCallBack.onResult(countDownLatch, response);
                }
            }
        });
    }

    /**
     * 拉取Meta数据
     *
     * @param callback     回调
     * @param autoCallBack 自动回调结果
     */
    public void fireMetaData(final Callback<Response> callback, final AutoCallBack<Response> autoCallBack) {
        ELog.d(TAG, "fireMetaData");
        // With no API built yet, the method returns and the callback is never invoked.
        if(metaDataApi == null) {
            ELog.e(TAG, "fireMetaData metaDataApi == null");
            return;
        }
        // The listener is registered before any acquire call, so completion and per-type events
        // from the requests started below reach it.
        metaDataApi.setRequestCallBack(new ReplayMetaDataApi.RequestCallBack() {
            @Override
            public void onMetaLoadSuccess() {
                // Only this completion makes metaDataState FINISHED, which enables the normal draw
                // path and the page draw prefetch and report.
                metaDataState = DataFetchState.FINISHED;
                ELog.i(TAG, "fireMetaData onMetaLoadSuccess...");
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                Response result = new Response(EventType.DO_META_DATA, true);
                if (callback != null) {
                    callback.onResult(result);
                }
                if (autoCallBack != null) {
                    autoCallBack.onResult(countDownLatch, result);
                }
            }

            @Override
            public void onResult(int dataType, boolean isSuccess) {
                if(!isSuccess){
                    ELog.e(TAG, "fireMetaData error dataType:" + dataType);
                }
                // 聊天数据返回后，seek不再转发给请求服务
                if (dataType == EventType.DO_META_DATA_CHAT) {
                    seekBlocked.set(true);
                }
            }
        });
        metaDataState = DataFetchState.FETCHING;

        // The start position is handed over before any acquire call runs.
        metaDataApi.setLastPosition(lastPosition);
        // 聊天数据
        metaDataApi.acquireReplayChats(this);
        // 文档数据
        metaDataApi.acquireReplayPages(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (response.isSuccess) {
                    pageMetaDataLoadError.set(false);
                    pagesFetched = true;
                    // Draws are requested only after pages succeed. A failure sets the page error
                    // flag, so reloadPageData can retry through firePageData.
                    metaDataApi.acquireReplayDraw();
                } else {
                    pageMetaDataLoadError.set(true);
                    pagesFetched = false;
                }
                // The page response is passed to the caller for both outcomes.
                callback.onResult(response);
            }
        });
        // 动画数据
        metaDataApi.acquireReplayAnimation();
        // 广播数据
        metaDataApi.acquireReplayBroadCasts();
        // 问答聊天数据
        metaDataApi.acquireReplayQas();
        // 练习聊天数据
        metaDataApi.acquireReplayPractices();
    }

    /**
     * 获取本地回放数据
     * @param callback 回调
     */
    public void fireLocalMetaData(final Callback<Response> callback) {
        // This local variant has no AutoCallBack, does not block seeks, and does not set the page
        // error flags, so reloadPageData never retries a local page load.
        ELog.d(TAG, "fireMetaData");
        if(metaDataApi == null) {
            ELog.e(TAG, "fireMetaData metaDataApi == null");
            return;
        }
        // The local completion also counts down the latch if one exists, and it sets metaDataState
        // to FINISHED just as the network path does.
        metaDataApi.setRequestCallBack(new ReplayMetaDataApi.RequestCallBack() {
            @Override
            public void onMetaLoadSuccess() {
                metaDataState = DataFetchState.FINISHED;
                ELog.i(TAG, "fireMetaData onMetaLoadSuccess...");
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                Response result = new Response(EventType.DO_META_DATA, true);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResult(int dataType, boolean isSuccess) {
                if(!isSuccess){
                    ELog.e(TAG, "fireMetaData error dataType:" + dataType);
                }
            }
        });
        // Set after the listener and before the local reads, mirroring fireMetaData.
        metaDataState = DataFetchState.FETCHING;
        metaDataApi.acquireLocalReplayPages(new Callback<Response>(){
            @Override
            public void onResult(Response response) {
                if(response.isSuccess){
                    pagesFetched = true;
                    metaDataApi.acquireLocalReplayDraw();
                } else {
                    pagesFetched = false;
                }
                callback.onResult(response);
            }
        });
        metaDataApi.acquireLocalReplayAnimation();
        metaDataApi.acquireLocalReplayBroadCasts();
        metaDataApi.acquireLocalReplayChats();
        metaDataApi.acquireLocalReplayQas();
        metaDataApi.acquireLocalReplayPractices();
    }

    /**
     * 获取回放的信息Response
     */
    public static class Response {

        public int code;
        public String msg;
        public boolean isSuccess;
        public int type; // 参照EventType

        public Response(int type, boolean isSuccess, int code, String msg) {
            this.code = code;
            this.msg = msg;
            this.isSuccess = isSuccess;
            this.type = type;
        }

        /**
         * With this constructor code keeps Java's default of 0; fireMetaData uses it for its
         * DO_META_DATA success response.
         */
        public Response(int type, boolean isSuccess) {
            this.msg = "";
            this.type = type;
            this.isSuccess = isSuccess;
        }

        @Override
        public String toString() {
            return " Response{" +
                    "type=" + type +
                    ", isSuccess=" + isSuccess +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * 获取本地媒体文件
     * @return 返回本地媒体文件
     */
    public String fetchLocalReplayMedia() {
        // Null before doFetchLocalMediaInfo has run, and an empty string when no media file was
        // found.
        return localMediaPath;
    }

    /**
     * 获取回放媒体信息
     *
     * @return 回放所需要的媒体信息
     */
    public ReplayUrlInfo fetchReplayMedia() {
        return replayMedia;
    }

    /**
     * 获取回放登录参数
     *
     * @return 回放准备时传入的登录参数
     */
    public ReplayLoginInfo getReplayLoginInfo() {
        return replayLoginInfo;
    }

    /**
     * 获取回放登录信息
     *
     * @return 回放登录的时返回来的信息
     */
    public ReplayLoginResult getReplayLoginResponse() {
        return replayLoginResponse;
    }

    /**
     * 是否拉取完媒体数据
     *
     * @return true or false
     */
    public boolean isMediaFetched() {
        // True only after a successful media request; a failure returns the state to IDLE.
        return mediaState == DataFetchState.FINISHED;
    }

    /**
     * 是否拉取完元数据
     *
     * @return true or false
     */
    public boolean isMetaDataFetched() {
        return metaDataState == DataFetchState.FINISHED;
    }

    /**
     * 获取回放点名数据
     *
     * @return 回放所需要的点名数据
     */
    public ReplayMarkInfo fetchReplayDotInfo() {
        return replayDotInfo;
    }

    /**
     * 是否拉取完点名数据
     *
     * @return true or false
     */
    public boolean isDotFetched() {
        return dotFetched;
    }

    /**
     * 是否拉取完文档页面数据
     *
     * @return true or false
     */
    public boolean isPagesFetched() {
        return pagesFetched;
    }

    /**
     * 获取元数据的配置
     *
     * @return 元数据所需要的配置
     */
    public ReplayMetaRule fetchReplayMetaDataRule() {
        // Null until fireContentRule or configureLocalContentData has created the API.
        if (metaDataApi != null) {
            return metaDataApi.getDataRule();
        }
        return null;
    }

    /**
     * 获取元数据配置的通知地址
     *
     * @return 回放的服务地址
     */
    public ReplayHostConfig fetchReplayMetaDataRuleAddress() {
        return metaDataRuleAddress;
    }

    /**
     * 获取聊天数据
     *
     * @return 聊天消息的列表
     */
    public ArrayList<ReplayStaticChatMsg> fetchReplayChatMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticChatMsgs();
        }
        // Each call without an API returns a new empty list; nothing is cached.
        return new ArrayList<ReplayStaticChatMsg>();
    }

    /**
     * 获取聊天消息对象数据
     *
     * @return 聊天消息对象列表
     */
    public TreeSet<ReplayChatMsg> fetchReplayChatMsgsForUser() {
        // Static messages are converted and then ordered by a TreeSet that uses a ReplayChatMsg as
        // its comparator. Messages that this comparator treats as equal collapse into one entry.
        List<ReplayChatMsg> replayChatMsgs = ReplayChatMsg.toReplayChatMsgList(fetchReplayChatMsgs());
        TreeSet<ReplayChatMsg> replayChatMsgTreeSet = new TreeSet<ReplayChatMsg>(new ReplayChatMsg());
        replayChatMsgTreeSet.addAll(replayChatMsgs);
        return replayChatMsgTreeSet;
    }

    /**
     * 获取QA的数据
     *
     * @return QA消息列表
     */
    public ArrayList<ReplayStaticQAMsg> fetchReplayQaMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticQaMsgs();
        }
        return new ArrayList<ReplayStaticQAMsg>();
    }

    /**
     * QA数据
     *
     * @return QA消息对象列表
     */
    public TreeSet<ReplayQAMsg> fetchReplayQaMsgForUser() {
        // ReplayQAMsg.toReplayQAMsgList already returns the ordered set, so no extra sorting
        // happens here.
        return ReplayQAMsg.toReplayQAMsgList(fetchReplayQaMsgs());
    }

    /**
     * 获取问卷消息数据
     * 
     * @return 问卷消息集合
     */
    public ArrayList<ReplayStaticPracticeMsg> fetchReplayPracticeMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticPracticeMsgs();
        }
        return new ArrayList<ReplayStaticPracticeMsg>();
    }

    /**
     * 获取问卷消息对象数据
     * @return 问卷消息对象对象集合
     */
    public ArrayList<ReplayPracticeInfo> fetchReplayPracticeMsgsForUser() {
        return ReplayPracticeInfo.toReplayPracticeList(fetchReplayPracticeMsgs());
    }

    /**
     * 获取文档数据
     */
    public ArrayList<ReplayStaticPageInfo> fetchReplayPagesList() {
        if (metaDataApi != null) {
            return metaDataApi.getPagesList();
        }
        return new ArrayList<>();
    }

    /**
     * 获取文档对象数据
     * @return 文档数据
     */
    public ArrayList<ReplayPageInfo> fetchReplayPagesListForUser(ReplayPageType replayPageType) {
        return ReplayStaticPageInfo.toReplayPageInfoList(fetchReplayPagesList(), replayPageType);
    }

    /**
     * 获取广播数据
     */
    public ArrayList<ReplayStaticBroadCastMsg> fetchReplayBroadCastMsgs() {
        if (metaDataApi != null) {
            return metaDataApi.getStaticBroadCastMsgs();
        }
        return new ArrayList<>();
    }

    /**
     * 获取广播对象数据
     * @return 获取广播对象数据
     */
    public ArrayList<ReplayBroadCastMsg> fetchReplayBroadCastMsgsForUser() {
        return ReplayBroadCastMsg.toReplayBroadCastMsgList(fetchReplayBroadCastMsgs());
    }

    /**
     * 获取动画数据
     * @return 动画数据
     */
    public ArrayList<ReplayStaticPageAnimation> fetchReplayAnimation() {
        if (metaDataApi != null) {
            return metaDataApi.getAnimationList();
        }
        return new ArrayList<>();
    }

    /**
     * Draw points shared across pages, which mergeGlobalDraws blends into each page's draw list.
     */
    public ArrayList<ReplayDrawData> fetchReplayGlobalList() {
        if (metaDataApi != null) {
            return metaDataApi.getGlobalList();
        }
        return new ArrayList<>();
    }

    /**
     * Without an API, returns a new empty synchronized list.
     */
    public List<ReplayDrawData> fetchReplayDrawDatas(String docId, int pageNum) {
        if (metaDataApi != null) {
            return metaDataApi.getDrawDatas(docId, pageNum);
        }
        return Collections.synchronizedList(new ArrayList<ReplayDrawData>());
    }

    /**
     * 回放数据Callback
     */
    public interface DataCallBack {
        /**
         * 当前文档被回调过来
         * @param currentPosition 当前的位置
         * @param replayPage 回放的页面
         */
        void dataEngineDidFetchPageDataAtTime(long currentPosition, ReplayStaticPageInfo replayPage);

        /**
         * 当前animation被回调过来
         * @param currentPosition 当前的位置
         * @param replayAnimation 回放的动画
         */
        void dataEngineDidFetchAnimationDataAtTime(long currentPosition, ReplayStaticPageAnimation replayAnimation);

        /**
         * 当前画笔数据被回调过来
         * @param currentPosition 当前的位置
         * @param drawDataArrayList 回调出来的画笔数据
         */
        void dataEngineDidFetchDrawDataAtTime(long currentPosition, List<ReplayDrawData> drawDataArrayList);

    }
    
    /**
     * 按播放时间更新文档、动画和画笔数据
     * @param currentPosition 当前的位置
     * @param dataCallBack 数据回调
     */
    public synchronized void dataEngineUpdatePlayTime(long currentPosition, final DataCallBack dataCallBack) {
        // The method is synchronized, so calls from different threads run one at a time. Pages run
        // first so that currentPageInfo is current before the animation filter and the draw pass
        // read it, and each stage has its own try so one failure does not skip the others.
        try {
            showDocPages(currentPosition, dataCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showDocAnimation(currentPosition, dataCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showDraws(currentPosition, dataCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The position from the previous page pass. A smaller new position means a backward seek.
     */
    private long lastPagePosition = -1;
    /**
     * Index of the last animation reported, or -1 after a page change or releaseReplay, which
     * forces the next matching animation to be reported.
     */
    private int currentAnimationIndex = -1;
    
    /**
     * 查询动画数据
     * @param currentPosition 当前位置
     * @param dataCallBack 动画回调
     */
    public void showDocAnimation(long currentPosition, final DataCallBack dataCallBack) {
        // Fetched once; later passes reuse the same list reference.
        if (animationList == null) {
            animationList = fetchReplayAnimation();
        }
        boolean isChanged = false;
        int lastIndex = currentAnimationIndex;
        ReplayStaticPageAnimation lastReplayStaticPageAnimation = null;
        // The scan starts at animationIndex and does not break, so the candidate ends up as the
        // last entry whose time is strictly below the position. Example: times 100, 200 and 300 at
        // position 250 give the entry at 200 and currentAnimationIndex 1.
        ListIterator<ReplayStaticPageAnimation> listIterator = animationList.listIterator(animationIndex);
        while (listIterator.hasNext()) {
            ReplayStaticPageAnimation replayStaticPageAnimation = listIterator.next();
            if (currentPosition > replayStaticPageAnimation.getTime()) {
                // indexOf returns the first entry equal to this one, which is not necessarily the
                // iterator's own position.
                currentAnimationIndex = animationList.indexOf(replayStaticPageAnimation);
                isChanged = true;
                // After next(), previousIndex is the index of the element just returned. In the
                // example animationIndex becomes 1, so the next scan starts from that same entry
                // again.
                if (listIterator.hasPrevious()) {
                    animationIndex = listIterator.previousIndex();
                }
                lastReplayStaticPageAnimation = replayStaticPageAnimation;
            }
        }
        if (lastReplayStaticPageAnimation != null) {
            if (currentPageInfo != null) {
                String docId = currentPageInfo.getDocId();
                int pageNum = currentPageInfo.getPageNum();
                // An animation from a different document or page than the one last reported is not
                // sent.
                if (!docId.equals(lastReplayStaticPageAnimation.getDocId()) || pageNum != lastReplayStaticPageAnimation.getPageNum()) {
                    return;
                }
            }

            // A callback is sent only when the index moved. A second tick at 250 lands on index 1
            // again and sends nothing.
            if (isChanged && lastIndex != currentAnimationIndex) {
                ELog.i(TAG, "showDocAnimation?callBack animation");
                dataCallBack.dataEngineDidFetchAnimationDataAtTime(currentPosition, lastReplayStaticPageAnimation);
            }
        }
    }
    
    /**
     * 查询PDF数据
     * @param currentPosition 当前位置
     * @param dataCallBack 文档回调
     */
    public void showDocPages(long currentPosition, final DataCallBack dataCallBack) {
        // Nothing is reported until page data has loaded successfully.
        if (!pagesFetched) return;

        // 如果调整的时候的timePosition比之前（上次处理的timePosition）还要小，
        // 说明点击的是一个很靠前的进度，需要重新计算currentPageInfo位置
        if (lastPagePosition > currentPosition) {
            // 移除所有，currentPageInfo为空，会使下面重新赋值
            currentPageInfo = null;
            // All three cursors restart at 0 so that the forward scans cover the whole lists
            // again.
            pageIndex = 0;
            animationIndex = 0;
            drawIndex = 0;
        }
        // Stored on every call, so only a drop compared with the immediately previous tick counts
        // as a backward seek.
        lastPagePosition = currentPosition;

        // Fetched once and reused by prefetchNextPageDraws and reportCurrentPageDraws.
        if (pagesList == null) {
            pagesList = fetchReplayPagesList();
        }

        ReplayStaticPageInfo lastTempReplayStaticPageInfo = null;
        ListIterator<ReplayStaticPageInfo> listIterator = pagesList.listIterator(pageIndex);
        while (listIterator.hasNext()) {
            ReplayStaticPageInfo replayStaticPageInfo = listIterator.next();
            // Position 0 picks the first page from pageIndex and stops. Any other position picks
            // the last page whose time is strictly below it. Example: pages at 0, 5000 and 9000
            // with position 6000 give the page at 5000 and pageIndex 1.
            if (currentPosition == 0 || currentPosition > replayStaticPageInfo.getTime()) {
                if (currentPosition == 0) {
                    lastTempReplayStaticPageInfo = replayStaticPageInfo;
                    break;
                }
                if (listIterator.hasPrevious()) {
                    pageIndex = listIterator.previousIndex();
                }
                lastTempReplayStaticPageInfo = replayStaticPageInfo;
            }
        }

        if (lastTempReplayStaticPageInfo != null) {
            // The comparison is by object identity, so the same page object reached again produces
            // no callback.
            if (lastTempReplayStaticPageInfo != currentPageInfo) {
                currentPageInfo = lastTempReplayStaticPageInfo;
                try {
                    // Both helpers return early unless metaDataState is FINISHED. Their errors are
                    // caught so the page callback below still fires.
                    prefetchNextPageDraws();
                    reportCurrentPageDraws();
                } catch (Exception e) {
                    ELog.e(TAG, "showDocPages?currentPosition&e=" + e.getMessage());
                    e.printStackTrace();
                }

                // The new page is reported first, and then the animation and draw state for that
                // page is reset.
                dataCallBack.dataEngineDidFetchPageDataAtTime(currentPosition, lastTempReplayStaticPageInfo);
                // With -1 and drawList null, the next animation and draw passes re-evaluate
                // everything for the new page from draw index 0.
                currentAnimationIndex = -1;
                drawList = null;
                drawIndex = 0;
            }
        }
    }
    
    /**
     * 预拉取下一页的信息
     */
    private void prefetchNextPageDraws() {
        // Asks metaDataApi to check the draw file of the entry after the current page, unless that
        // entry is the same document page.
        ELog.i(TAG, "checkNextPageDrawFileDownload?");
        if (currentPageInfo == null) {
            ELog.e(TAG, "checkNextPageDrawFileDownload?currentPageInfo==null");
            return;
        }
        if (metaDataApi == null) {
            ELog.e(TAG, "checkNextPageDrawFileDownload?metaDataApi==null");
            return;
        }
        if (metaDataState != DataFetchState.FINISHED) {
            ELog.e(TAG, "checkNextPageDrawFileDownload?metaDataState!=DataFetchState.FINISHED");
            return;
        }

        try {
            // indexOf plus one gives the following entry. If the current page is not in the list,
            // indexOf returns -1 and the first entry is checked. Example: current page at index 2
            // means index 3 is checked.
            int currentPageIndex = pagesList.indexOf(currentPageInfo) + 1;
            if (pagesList.size() > currentPageIndex) {
                ReplayStaticPageInfo replayStaticPageInfo = pagesList.get(currentPageIndex);
                String docId = replayStaticPageInfo.getDocId();
                int pageNum = replayStaticPageInfo.getPageNum();
                //非更新数据
                if (currentPageInfo == null) return;
                // When consecutive entries point to the same document page, there is no other page
                // to prepare.
                if (currentPageInfo.getDocId().equals(docId) && currentPageInfo.getPageNum() == pageNum) {

                } else {
                    if (metaDataApi != null) {
                        metaDataApi.checkDocPageDrawFileDownload(docId, pageNum);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "checkNextPageDrawFileDownload?exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 重置页面数据
     */
    public void resetPage() {
        // Clears the page and draw state only, leaving pageIndex as it was. The next showDocPages
        // pass then reports a page again, because null never matches by identity.
        currentPageInfo = null;
        drawList = null;
        drawIndex = 0;
    }

    /**
     * 查询画笔数据
     * @param currentPosition 当前的位置
     * @param dataCallBack 画笔数据
     */
    public void showDraws(long currentPosition, final DataCallBack dataCallBack) {
        // While loading is still in progress, fetchUnfinishedDraws serves the current page once
        // its own draw file is complete. In the IDLE state nothing is drawn.
        if (metaDataState != DataFetchState.FINISHED) {
            ELog.i(TAG, "showDraws?metaDataState=" + metaDataState);
            if (metaDataState == DataFetchState.FETCHING) {
                ELog.i(TAG, "showDraws?currentPosition=" + currentPosition + "&callBack");
                try {
                    fetchUnfinishedDraws(currentPosition, dataCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (currentPageInfo == null) {
            ELog.i(TAG, "showDraws null,currentPageInfo is null");
            return;
        }

        // The page draws are loaded and merged with global points once per page, because drawList
        // stays set until the page changes.
        if (drawList == null) {
            drawList = fetchReplayDrawDatas(currentPageInfo.getDocId(), currentPageInfo.getPageNum());
            // 拼接全局列表
            try {
                mergeGlobalDraws(drawList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<ReplayDrawData> sendData = new ArrayList<ReplayDrawData>();
        // The scan starts at drawIndex and sends every point whose time is at or below the
        // position. A batch is flushed once it grows past 1000 points, so 2500 due points go out
        // as 1001, 1001 and then 498.
        if (drawList.size() > drawIndex) {
            ListIterator<ReplayDrawData> listIterator = drawList.listIterator(drawIndex);

            while (listIterator.hasNext()) {
                ReplayDrawData drawPoint = listIterator.next();
                if (drawPoint.getTime() <= currentPosition) {
                    sendData.add(drawPoint);
                    if (sendData.size() > 1000) {
                        dataCallBack.dataEngineDidFetchDrawDataAtTime(currentPosition, sendData);
                        sendData = new ArrayList<ReplayDrawData>();
                    }
                } else {
                    // The scan stops at the first future point and drawIndex moves to that point.
                    // Example: points at 100, 200 and 300, position 250, starting at 0, send 100
                    // and 200 and set drawIndex to 2.
                    if (listIterator.hasPrevious()) {
                        drawIndex = listIterator.previousIndex();
                    }
                    break;
                }
            }

            // When the list was used up and its last point is already due, drawIndex moves past
            // the end so later ticks skip the scan. A loop that broke on a future last point fails
            // the time test here and keeps its index.
            if (!listIterator.hasNext() && drawList.get(drawList.size() - 1).getTime() <= currentPosition) {
                drawIndex = drawList.size();
            }
        }

        if (sendData.size() > 0) {
            dataCallBack.dataEngineDidFetchDrawDataAtTime(currentPosition, sendData);
        }
    }
    
    // 拼接全局数据
    private void mergeGlobalDraws(List<ReplayDrawData> pageDraws) {
        // Once a merge finds the global list empty, globalListEnabled is set to false and this
        // early return keeps skipping all later merges.
        if (!globalListEnabled) return;

        if (pageDraws.size() == 0) return;

        // The page list is non-empty here, so the first and last points below exist.
        ArrayList<ReplayDrawData> globalList = fetchReplayGlobalList();

        int count = 0;
        if (globalList != null && globalList.size() > 0) {
            count = globalList.size();
            globalListEnabled = true;
        } else {
            globalListEnabled = false;
        }

        if (globalListEnabled) {
            // All page points lie before the first global point, so nothing is merged.
            if (pageDraws.get(pageDraws.size() - 1).getTime() < globalList.get(0).getTime()) {
                return;
            }
            // All page points lie after the last global point, so only that last point is put in
            // front. Example: globals at 10 and 20 with page points at 50 and 60 give 20, 50, 60.
            if (pageDraws.get(0).getTime() > globalList.get(count - 1).getTime()) {
                pageDraws.add(0, globalList.get(count - 1));
                return;
            }

            try {
                // Otherwise every global point earlier than the last page point is appended.
                // Example: globals 10, 40 and 90 with page 30 and 60 append 10 and 40.
                long pageDrawsLen = pageDraws.get(pageDraws.size() - 1).getTime();
                ReplayDrawData tmp;
                for (int index = 0; index < globalList.size(); index++) {
                    tmp = globalList.get(index);
                    if (tmp.getTime() < pageDrawsLen) {
                        pageDraws.add(tmp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sort restores time order after appending. In the example the result is 10, 30,
            // 40, 60.
            Collections.sort(pageDraws, new Comparator<ReplayDrawData>() {
                @Override
                public int compare(ReplayDrawData data1, ReplayDrawData data2) {
                    return data1.getTime() - data2.getTime();
                }
            });
        }
    }

    /**
     * Starts true so the first merge checks the global list. mergeGlobalDraws sets it to false
     * when that list is empty.
     */
    private boolean globalListEnabled = true; // 是否拼接全局数据
    
    /**
     * Mirrors showDraws while metadata is still loading. It waits for the current page's draw file
     * to be complete and flushes batches past 3000 points instead of 1000.
     */
    private void fetchUnfinishedDraws(long currentPosition, final DataCallBack dataCallBack) {
        ELog.i(TAG, "fetchDrawsWithUnFinished?currentPosition=" + currentPosition + "&callBack");
        if (currentPageInfo == null) {
            ELog.i(TAG, "showDraws null,currentPageInfo is null");
            return;
        }
        if (metaDataApi != null) {
            // If the file is not complete, drawList is left untouched so a later tick loads it.
            if (!metaDataApi.getPageDrawIsDownComplete(
                    currentPageInfo.getDocId(), currentPageInfo.getPageNum())) {
                ELog.i(TAG, "fetchDrawsWithUnFinished?msg=current page draw file is not complete&docId=" + currentPageInfo.getDocId()
                        + "&pageNum=" + currentPageInfo.getPageNum());
                return;
            }
        }

        // Once loaded here, drawList is reused by showDraws after loading finishes, as long as the
        // page has not changed.
        if (drawList == null) {
            drawList = fetchReplayDrawDatas(currentPageInfo.getDocId(), currentPageInfo.getPageNum());

            try {
                mergeGlobalDraws(drawList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<ReplayDrawData> sendData = new ArrayList<ReplayDrawData>();
        if (drawList.size() > drawIndex) {
            ListIterator<ReplayDrawData> listIterator = drawList.listIterator(drawIndex);

            while (listIterator.hasNext()) {
                ReplayDrawData drawPoint = listIterator.next();
                if (drawPoint.getTime() <= currentPosition) {
                    sendData.add(drawPoint);
                    // The higher threshold means a batch is flushed when it reaches 3001 points.
                    if (sendData.size() > 3000) {
                        dataCallBack.dataEngineDidFetchDrawDataAtTime(currentPosition, sendData);
                        sendData = new ArrayList<ReplayDrawData>();
                    }
                } else {
                    if (listIterator.hasPrevious()) {
                        drawIndex = listIterator.previousIndex();
                    }
                    break;
                }
            }

            if (!listIterator.hasNext() && drawList.get(drawList.size() - 1).getTime() <= currentPosition) {
                drawIndex = drawList.size();
            }
        }

        if (sendData.size() > 0) {
            dataCallBack.dataEngineDidFetchDrawDataAtTime(currentPosition, sendData);
        }
    }

    /**
     * 检查是否已准备并登录，未登录时回调错误
     * @param callback 回调结果
     * @return 是否未登录
     */
    private boolean checkLoginState(Callback<Response> callback) {
        // Returns true after sending NOT_LOGIN, for either a missing prepare or a missing login.
        // callback must therefore be non-null.
        if (replayLoginInfo == null) {
            ELog.e(TAG, "doGetMediaInfo error,not call replayPrepare ");
            callback.onResult(new Response(EventType.NOT_LOGIN, false, ErrorCode.NOT_LOGIN.getCode(), "replay not login"));
            return true;
        }
        if (replayLoginResponse == null) {
            ELog.e(TAG, "doGetMediaInfo error,not call doLogin ");
            callback.onResult(new Response(EventType.NOT_LOGIN, false, ErrorCode.NOT_LOGIN.getCode(), "replay not login"));
            return true;
        }
        return false;
    }

    /**
     * Returns the whole file text, or null when it is empty or reading throws.
     */
    private String readReplayJsonContent(String replayJsonPath) {
        try {
            JsonTextReader read = new JsonTextReader(JsonStream.getFileReader(replayJsonPath));
            String blockString = read.readText();
            if(!TextUtils.isEmpty(blockString)){
                return blockString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cancels the four tracked requests and the API's own requests, setting each request reference
     * to null. The API reference, fetched flags and cached lists are kept.
     */
    public void releaseReplay(){
        if (loginRequest != null){
            loginRequest.cancleRequest();
            loginRequest = null;
        }

        if (mediaRequest != null){
            mediaRequest.cancleRequest();
            mediaRequest = null;
        }

        if (ruleAddressRequest != null){
            ruleAddressRequest.cancleRequest();
            ruleAddressRequest = null;
        }

        if (dotRequest != null){
            dotRequest.cancleRequest();
            dotRequest = null;
        }

        // Only the API's requests are cancelled; the API itself stays available to the fetch
        // getters.
        if (null != metaDataApi) {
            metaDataApi.cancelRequest();
        }

        // From here on, chat parts reaching onContent are dropped.
        chatPartListener = null;
        currentAnimationIndex = -1;
    }

    /**
     * 自动调配请求
     *
     * @param callback     回调
     * @param autoCallBack 自动回调结果
     */
    public void autoConfigureReplayAll(final Callback<Response> callback,
                                       final AutoCallBack<Response> autoCallBack) {
        // This check is done inline because doLogin does not verify that replayPrepare has run.
        if (replayLoginInfo == null) {
            ELog.e(TAG, "autoConfigureReplayAll error,not call replayPrepare ");
            callback.onResult(new Response(EventType.NOT_LOGIN, false, ErrorCode.NOT_LOGIN.getCode(), "replay not login"));
            return;
        }

        // Login failures reach only callback, because the inner callback ignores unsuccessful
        // responses.
        doLogin(callback, new InnerCallBack<Response>() {
            @Override
            public void onResult(DataEngine engine, Response response) {
                if (response.isSuccess) {
                    // The count of 5 matches the countDown sites reached on the network path:
                    // media, dot, rule address, rule, and metadata completion.
                    countDownLatch = new CountDownLatch(5);
                    // The three branches start one after another without waiting.
                    // configureContentData goes on to the rule and metadata steps.
                    engine.doFetchMediaInfo(callback, autoCallBack);
                    engine.doFetchDotInfo(callback, autoCallBack);
                    engine.configureContentData(callback, autoCallBack);
                }
            }
        });
    }

    /**
     * 聊天数据的回调
     *
     * @param result 聊天消息
     */
    @Override
    public void onContent(String result) {
        // An empty string is ignored. Each parsed element is added as the array is streamed.
        if (TextUtils.isEmpty(result)) return;
        final ArrayList<ReplayStaticChatMsg> list = new ArrayList<ReplayStaticChatMsg>();
        try {
            // A parse error anywhere in the array skips delivery of the whole chunk, including
            // elements parsed before it.
            JsonStream.analysisArray(JsonStream.getStringReader(result), ReplayStaticChatMsg.class, new JsonStream.CallBack<ReplayStaticChatMsg>() {
                @Override
                public void onNext(ReplayStaticChatMsg bean) {
                    list.add(bean);
                }
            });

            // Same conversion and TreeSet ordering as fetchReplayChatMsgsForUser, applied to this
            // chunk only.
            if (chatPartListener != null && list.size() > 0) {
                List<ReplayChatMsg> replayChatMsgs = ReplayChatMsg.toReplayChatMsgList(list);
                TreeSet<ReplayChatMsg> replayChatMsgTreeSet = new TreeSet<ReplayChatMsg>(new ReplayChatMsg());
                replayChatMsgTreeSet.addAll(replayChatMsgs);
                chatPartListener.onChatPart(replayChatMsgTreeSet);
            }
        } catch (Exception e) {
            ELog.e(TAG, "getStaticChatMsgs:" + e.toString());
        }
    }

    /**
     * 聊天回调
     * @param list 消息列表
     */
    @Override
    public void onContent(ArrayList<ReplayStaticChatMsg> list) {
        // list must be non-null, because size is read on it.
        if (chatPartListener != null && list.size() > 0) {
            List<ReplayChatMsg> replayChatMsgs = ReplayChatMsg.toReplayChatMsgList(list);
            TreeSet<ReplayChatMsg> replayChatMsgTreeSet = new TreeSet<ReplayChatMsg>(new ReplayChatMsg());
            replayChatMsgTreeSet.addAll(replayChatMsgs);
            chatPartListener.onChatPart(replayChatMsgTreeSet);
        }
    }

    /**
     * Reruns only the page request, and the draw request after it, on the existing API. A null
     * callback makes it return before the state changes.
     */
    private void firePageData(final Callback<Response> callback) {
        ELog.i(TAG, "firePageData");
        if (metaDataApi == null) {
            ELog.e(TAG, "fireMetaData metaDataApi == null");
            return;
        }
        if (callback == null) {
            return;
        }
        // The state goes back to FETCHING, so showDraws uses the unfinished path until metaDataApi
        // reports completion again.
        metaDataState = DataFetchState.FETCHING;
        metaDataApi.acquireReplayPages(new Callback<Response>() {
            @Override
            public void onResult(Response response) {
                if (response.isSuccess) {
                    pageMetaDataLoadError.set(false);
                    pagesFetched = true;
                    // Draws are requested only after the reloaded pages succeed, just as in
                    // fireMetaData.
                    metaDataApi.acquireReplayDraw();
                } else {
                    pageMetaDataLoadError.set(true);
                    pagesFetched = false;
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }


    /**
     * Asks metaDataApi to report on the current page's draw file, and only after metadata loading
     * has finished.
     */
    private void reportCurrentPageDraws() {
        ELog.i(TAG, "checkCurrentPageDrawFileDownloadAndReport?");
        if (currentPageInfo == null) {
            ELog.e(TAG, "checkCurrentPageDrawFileDownloadAndReport?currentPageInfo==null");
            return;
        }
        if (metaDataApi == null) {
            ELog.e(TAG, "checkCurrentPageDrawFileDownloadAndReport?metaDataApi==null");
            return;
        }
        if (metaDataState != DataFetchState.FINISHED) {
            ELog.e(TAG, "checkCurrentPageDrawFileDownloadAndReport?metaDataState!=DataFetchState.FINISHED");
            return;
        }

        int currentPageIndex = pagesList.indexOf(currentPageInfo);
        ReplayStaticPageInfo replayStaticPageInfo = pagesList.get(currentPageIndex);
        String docId = replayStaticPageInfo.getDocId();
        int pageNum = replayStaticPageInfo.getPageNum();
        if (currentPageInfo == null) {
            ELog.e(TAG, "checkCurrentPageDrawFileDownloadAndReport?currentPageInfo==null");
            return;
        }
        if (metaDataApi != null) {
            // Uses docId and pageNum from the pagesList entry found for currentPageInfo.
            metaDataApi.checkDocPageDrawFileReport(docId, pageNum);
        }
    }
}
