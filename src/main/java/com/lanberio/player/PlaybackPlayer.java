/*
 * Drives online course playback on top of a native sdk object. It resolves auth info for a room,
 * downloads the course index file over HTTP into a local cache, then starts the sdk on that local
 * copy and relays the sdk callbacks to a PlaybackMessageCallback and a PlaybackPlayerView. Work
 * runs on two message paths: sendAsyThreadMessage posts sdk calls to the AsyCalback worker, and
 * sdk callbacks post UI codes through sendMessage2Main to the handleMessage switch. A seek bar of
 * 500 steps is mapped to and from totalTime. If the index download fails, the next route in the
 * global PLAYBACK_URL list is tried before an error status is raised.
 */
package com.lanberio.player;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.valsafen.dbysdk.R;
import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.bean.InnerUidBean;
import com.lanberio.callback.DBOnlinePlayback;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.module.QuickClickControl;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.PlaybackMessage;
import com.lanberio.type.ReqeuestAuthinfoFailedType;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.widget.PlaybackPlayerView;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class PlaybackPlayer extends BasePlayer implements SeekBar.OnSeekBarChangeListener, DBOnlinePlayback {
    /**
     * Seek timeout that realStart hands to the sdk. The worker callback restores it after each
     * message it handles while sdk exists. Pause, stop, restart and play-finish set it to 0 first.
     */
    private static final int DEFAULT_SEEK_TIME = 6000;
    private static final int END_SEEK_NOW = 0;
    private static final int START_ERROR_FRERQUENCEY = -1;
    /**
     * Returned by startPlayback when the network check fails and a callback is set. The -3 and -4
     * codes below cover a missing room bean and invalid room parameters.
     */
    private static final int START_ERROR_NET = -2;
    private static final int START_ERROR_PARAMS = -4;
    private static final int START_ERROR_ROOM_BEAN_NULL = -3;
    private PlaybackMessageCallback cb;
    /**
     * Wall-clock time at which the index download started. startDBYSuccess and the download
     * failure path subtract it to report load time to analytics.
     */
    private long downLoadDatStartTime;
    /**
     * Temp download directory derived from downPath. The index file is first written into it and
     * later removed once the file has been copied or found to be cached.
     */
    private File downLoadFileDir;
    /**
     * Built once, on the first startLocalDownLoad, from the external cache dir. Later starts reuse
     * it, so the temp location stays fixed for the player's life.
     */
    private String downPath;
    private ISeekbarDragCallback iSeekbarDragCallback;
    /**
     * Set once a stop has been requested or the sdk has reported the end of play. release stops
     * the sdk on a pool thread only while this is still false.
     */
    private boolean isdostop;
    protected long mBeginTime;
    protected long mEndTime;
    private long mStartSeekTime;
    private long realCourseStartTime;
    /**
     * Starts at 1 so the progress/time conversions, which all divide by it, do not divide by zero
     * before totalTimeCallBack delivers the real length.
     */
    private long totalTime = 1;
    /**
     * Set by startDBYSuccess and recovery, and cleared by pause and release. While it is false,
     * disposeStatucode swallows the file-loading status codes.
     */
    public boolean playing = false;
    /**
     * Set only when the sdk reports a successful start. seekTo, drag updates and reStart all check
     * it, so seeking before the start is ignored.
     */
    private boolean playstart = false;
    private long currentTime = 0;
    private float speed = 1.0f;
    /**
     * Becomes true when the TOTAL_TIME message arrives. Until then setProgress returns without
     * seeking, because totalTime is not yet meaningful.
     */
    private boolean isrelleyOk = false;
    /**
     * True while the user is dragging the seek bar. durationCallBack ignores sdk time updates
     * during that time so the thumb does not jump under the finger.
     */
    private boolean isseetstart = false;
    /**
     * Base URL of the active route. Every room path is rebuilt as pathPreURL, separator, roomId,
     * separator whenever the route or the room changes.
     */
    private String pathPreURL = Constants.PLAYBACK_URL;
    /**
     * Index into PLAYBACK_URL used by automatic failover. The download onFail handler increments
     * it, and it is reset to 0 when the routes run out or when changePlaybackURL is called.
     */
    private volatile int internal_play_rounte_index = 0;
    /**
     * Raised while an index download is being prepared or is in flight. changePlaybackURL returns
     * 0 without acting while it is set.
     */
    private volatile boolean startedChangeURL = false;
    /**
     * Set by stopPlayback and cleared by startPlayback. While it is true, a play-finish event does
     * not call cb.playFinish.
     */
    private volatile boolean ready2LeaveRoom = false;
    /**
     * Counts open, FLV and read file errors and is sent to analytics with the route URL. Nothing
     * in this class resets it.
     */
    int failcount = 0;

    /**
     * Calls the base init and marks the player as playback rather than live. The base class and
     * the video-role lookups read isLive.
     */
    public void init(Context context) {
        super.init();
        LogUtils.e("playbackcode", "init : new sdk");
        this.isLive = false;
    }

    @Deprecated
    public void initPlayInfo(String juid, String jnickname, String jroomId, int playMod, int roleType, int timeOut, PlaybackMessageCallback acb) {
        this.cb = acb;
        // For room id r1 this gives pathPreURL + "/r1/" on Android, where the separator is a
        // slash.
        String upPath = this.pathPreURL + File.separator + jroomId + File.separator;
        if (this.roomInfoBean == null) {
            this.roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(jnickname, true, null, null, jroomId, roleType, juid).generateRoomInfoBean();
        } else {
            this.roomInfoBean.setUid(juid);
            this.roomInfoBean.setNickname(jnickname);
            this.roomInfoBean.setRoomId(jroomId);
            this.roomInfoBean.setPlayMod(playMod);
            this.roomInfoBean.setRoleType(roleType);
            this.roomInfoBean.setTimeOut(timeOut);
            this.roomInfoBean.setPath(upPath);
        }
        // Registers the same callback with the base player, so base-level status handling reaches
        // the caller too.
        setBasecallback(acb);
        LogUtils.d(this.logType, "juid : " + juid + ",jnickname : " + jnickname + ",jroomId :" + jroomId + ",playMod：" + playMod + ",path:" + upPath);
    }

    @Deprecated
    public void initPlayInfoByCode(String code, String jnickname, String jroomId, int playMod, int roleType, int timeOut, PlaybackMessageCallback cb) {
        this.cb = cb;
        this.roomInfoBean = new RoomInfoBean.RoomInfoTypeInviteCode(jnickname, true, code).generateRoomInfoBean();
        this.roomInfoBean.setRoomId(jroomId);
        this.roomInfoBean.setPlayMod(playMod);
        this.roomInfoBean.setRoleType(roleType);
        this.roomInfoBean.setTimeOut(timeOut);
        RoomInfoBean roomInfoBean = this.roomInfoBean;
        roomInfoBean.setPath(this.pathPreURL + File.separator + jroomId + File.separator);
        setBasecallback(cb);
        LogUtils.d(this.logType, "code : " + code + ",jnickname : " + jnickname + ",jroomId :" + jroomId + ",playMod：" + playMod + ",path:" + this.roomInfoBean.getPath());
    }

    @Deprecated
    public void initPlayInfo(String url, String jroomId, int playMod, int timeOut, PlaybackMessageCallback cb, String jnickname) {
        this.cb = cb;
        RoomInfoBean roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(jnickname, true, url).generateRoomInfoBean();
        roomInfoBean.setPath(this.pathPreURL + File.separator + jroomId + File.separator);
        roomInfoBean.setRoomId(jroomId);
        roomInfoBean.setPlayMod(playMod);
        roomInfoBean.setTimeOut(timeOut);
        setBasecallback(cb);
        LogUtils.d(this.logType, "jurl : " + url + ",jroomId : " + jroomId + ",playMod :" + playMod);
        setRoomInfoBean(roomInfoBean);
    }

    /**
     * Stores the raw auth info string both in the builder and on the bean. getAuthInfo way 3
     * parses it locally instead of making a network request.
     */
    public void initPlayInfoByAuthInfo(String authInfo, String jroomId, int timeOut, PlaybackMessageCallback cb) {
        this.cb = cb;
        this.roomInfoBean = new RoomInfoBean.RoomInfoTypeAuthinfo(null, true, authInfo).generateRoomInfoBean();
        RoomInfoBean roomInfoBean = this.roomInfoBean;
        roomInfoBean.setPath(this.pathPreURL + File.separator + jroomId + File.separator);
        this.roomInfoBean.setTimeOut(timeOut);
        this.roomInfoBean.setRoomId(jroomId);
        this.roomInfoBean.setAuthInfo(authInfo);
        setBasecallback(cb);
        LogUtils.d(this.logType, "initPlayInfoByAuthInfo authInfo: " + authInfo + ",jroomId : " + jroomId);
    }

    /**
     * Checks in order: the network, the presence of a room bean, and the validity of its
     * parameters. It returns a negative code, or 0 once the download has been queued. The actual
     * start happens asynchronously, through startLocalDownLoad and realStart.
     */
    public int startPlayback() {
        // Because cb != null is part of the condition, a player with no callback skips this early
        // return when the network is down.
        if (!ConnectUtils.CheckNetWork(this.mContext) && this.cb != null) {
            this.cb.networkNotConnected();
            return START_ERROR_NET;
        }
        if (this.roomInfoBean == null) {
            if (this.cb != null) {
                this.cb.statusCode(300007, "");
            }
            return START_ERROR_ROOM_BEAN_NULL;
        } else if (!this.roomInfoBean.checkParamsValid()) {
            if (this.cb != null) {
                this.cb.statusCode(300000, "");
            }
            return START_ERROR_PARAMS;
        } else {
            // Clears the leave, started and stopped flags so that callbacks from an earlier
            // session do not block or mute this one.
            this.ready2LeaveRoom = false;
            this.playstart = false;
            this.isdostop = false;
            if (this.cb != null) {
                this.cb.loadStart();
            }
            // Hands off to the worker, where SDK_DOWN_LOAD_DAT2START runs startLocalDownLoad away
            // from the calling thread.
            sendAsyThreadMessage(PlaybackMessage.SDK_DOWN_LOAD_DAT2START, 0, 0, null);
            return 0;
        }
    }

    /**
     * Marks the player as leaving before the stop is queued, so a finish event raced in by the sdk
     * does not reach cb.playFinish.
     */
    public int stopPlayback() {
        this.ready2LeaveRoom = true;
        if (this.sdk != null) {
            this.sdk.setSeekTimeoutCount(0);
        }
        // Passing true asks the worker to clear queued events and report the stop result as
        // STOPDBY_RESULT. The play-finish path passes false and gets no report.
        sendAsyThreadMessage(PlaybackMessage.SDK_STOP, 0, 0, true);
        // Cancels any index download still running, so its callbacks do not start playback after
        // the stop.
        OkhttpUtils.getInstance().closeDownLoadTask();
        this.isdostop = true;
        return 0;
    }

    /**
     * Worker-side handler: every sdk call that may block is funnelled through here by
     * sendAsyThreadMessage.
     */
    public class AsyCalback extends BasePlayer.BaseAsyCalback {
        public AsyCalback() {
            super();
        }

        @Override
        public boolean handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no sdk, nothing is handled and false is returned. The base handler has already
            // seen the message.
            if (PlaybackPlayer.this.sdk == null) {
                return false;
            }
            int msgWhat = msg.what;
            switch (msgWhat) {
                case PlaybackMessage.LOG_RECORD_INITVIDEO:
                    if (PlaybackPlayer.this.sdk != null) {
                        String uid = PlaybackPlayer.this.getUid((String) msg.obj);
                        InnerUidBean innerUidBean = PlaybackPlayer.this.uidBeanHashMap.get(uid);
                        boolean iscamera = true;
                        // The role comes from the cached InnerUidBean when one exists, and
                        // otherwise from the sdk. Only role 1, the value destroyVideoPlayer uses
                        // for teacher views, records a media load time.
                        if (innerUidBean != null ? innerUidBean.roleType != 1 : PlaybackPlayer.this.sdk.getRoleByUid(uid, PlaybackPlayer.this.isLive) != 1) {
                            iscamera = false;
                        }
                        if (iscamera) {
                            AvDownAnalysis.getInstance().setmediaLoadTimeTemp(false, uid, PlaybackPlayer.this.videoCount);
                            break;
                        }
                    }
                    break;
                case PlaybackMessage.SDK_SEEK:
                    PlaybackPlayer.this.seekByTime(msg.arg1);
                    break;
                case PlaybackMessage.SDK_CHANGE_SPEED:
                    if (PlaybackPlayer.this.sdk != null) {
                        PlaybackPlayer.this.sdk.setPlaySpeed(PlaybackPlayer.this.speed);
                        break;
                    }
                    break;
                case PlaybackMessage.SDK_STOP:
                    if (PlaybackPlayer.this.sdk != null) {
                        PlaybackPlayer.this.sdk.setSeekTimeoutCount(0);
                        int resultStop = PlaybackPlayer.this.sdk.stopDBYPB();
                        LogUtils.e(PlaybackPlayer.this.logType, "playback SDK_STOP result:" + resultStop);
                        PlaybackPlayer.this.isdostop = true;
                        // Only an explicit true in obj triggers the queue clear and the result
                        // report. That is what stopPlayback sends.
                        if ((msg.obj instanceof Boolean) && ((Boolean) msg.obj).booleanValue()) {
                            PlaybackPlayer.this.clearEventsInQ();
                            PlaybackPlayer.this.sendMessage2Main(PlaybackMessage.STOPDBY_RESULT, resultStop, 0, null);
                            break;
                        }
                    }
                    break;
                case PlaybackMessage.SDK_RECOVERPBAPI:
                    if (PlaybackPlayer.this.sdk != null) {
                        int result_recovery = PlaybackPlayer.this.sdk.recoveryPBApi();
                        LogUtils.d(PlaybackPlayer.this.logType, "playbackcod recovery : " + result_recovery);
                        break;
                    }
                    break;
                case PlaybackMessage.UI_2_SDK_PAUSE_API:
                    if (PlaybackPlayer.this.sdk != null) {
                        int result = PlaybackPlayer.this.sdk.pausePBApi();
                        if (PlaybackPlayer.this.mAnalysisCollectUtils != null) {
                            PlaybackPlayer.this.mAnalysisCollectUtils.pause();
                        }
                        LogUtils.d(PlaybackPlayer.this.logType, "playbackcod pause : " + result);
                        break;
                    }
                    break;
                case PlaybackMessage.SDK_PAUSE:
                    if (PlaybackPlayer.this.sdk != null) {
                        int result1 = PlaybackPlayer.this.sdk.onlineplaybackpause();
                        LogUtils.d(PlaybackPlayer.this.logType, "playbackcod onlineplaybackpauseResult : " + result1);
                        break;
                    }
                    break;
                case PlaybackMessage.SDK_RECOVER:
                    if (PlaybackPlayer.this.sdk != null) {
                        int result2 = PlaybackPlayer.this.sdk.onlineplaybackplay();
                        LogUtils.d(PlaybackPlayer.this.logType, "playbackcod onlineplaybackplayResult : " + result2);
                        break;
                    }
                    break;
                case PlaybackMessage.SDK_DOWN_LOAD_DAT2START:
                    PlaybackPlayer.this.startLocalDownLoad();
                    break;
                case PlaybackMessage.SDK_RESTART:
                    PlaybackPlayer.this.restart();
                    break;
                case PlaybackMessage.SDK_START:
                    PlaybackPlayer.this.realStart((String) msg.obj);
                    break;
            }
            // Runs after every handled case, including SDK_STOP, so the seek timeout ends up back
            // at DEFAULT_SEEK_TIME whenever sdk is still set.
            if (PlaybackPlayer.this.sdk != null) {
                PlaybackPlayer.this.sdk.setSeekTimeoutCount(PlaybackPlayer.DEFAULT_SEEK_TIME);
                return true;
            }
            return true;
        }
    }

    /**
     * Switches pathPreURL to the route at the given position and rebuilds the room path from it.
     * If the global config or the route list is missing, or the position is out of range, it only
     * logs and leaves the path as it was.
     */
    private void changeURL(int currentUrlPostion) {
        // For a list of 2 routes, position 2 fails the size check (2 <= 2), so the current route
        // is kept.
        if (Constants.GlobalConfigure == null || Constants.GlobalConfigure.comon == null || Constants.GlobalConfigure.comon.PLAYBACK_URL == null || Constants.GlobalConfigure.comon.PLAYBACK_URL.size() <= currentUrlPostion) {
            LogUtils.d(this.logType, "change route null!");
            return;
        }
        this.pathPreURL = Constants.GlobalConfigure.comon.PLAYBACK_URL.get(currentUrlPostion).url;
        RoomInfoBean roomInfoBean = this.roomInfoBean;
        roomInfoBean.setPath(this.pathPreURL + File.separator + this.roomInfoBean.getRoomId() + File.separator);
        LogUtils.d(this.logType, "currenturl : " + this.roomInfoBean.getPath());
    }

    /**
     * A view is required because the player draws into it and registers itself with it. init runs
     * last, once the view and its listener are wired.
     */
    public PlaybackPlayer(Context context, PlaybackPlayerView view) throws Exception {
        super(context);
        setLogType("TYPE_ONLineLive_PLAY : ");
        if (view == null) {
            throw new RuntimeException("PlaybackPlayerView不能为null");
        }
        this.mPlaybackPlayerView = view;
        this.mPlaybackPlayerView.setPlayerBackground(R.drawable.blackboard);
        this.mPlaybackPlayerView.setPlayer(this);
        setPlayerViewListener(this.mPlaybackPlayerView);
        init(context);
    }

    @Override
    public BasePlayer.BaseAsyCalback getAsycallback() {
        return new AsyCalback();
    }

    @Override
    public void setRoomInfoBean(RoomInfoBean roomInfoBean) {
        super.setRoomInfoBean(roomInfoBean);
        roomInfoBean.setPath(this.pathPreURL + File.separator + roomInfoBean.getRoomId() + File.separator);
        correctEnvirmentByUrl();
    }

    private PlaybackPlayerView mPlaybackPlayerView;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean paused = false;
        switch (msg.what) {
            case PlaybackMessage.TYPE_PLAY_FINISH:
                // Resets the position so the next start, which passes currentTime to the sdk,
                // begins from 0.
                this.currentTime = 0L;
                this.mPlaybackPlayerView.playFinish();
                if (this.sdk != null) {
                    this.sdk.setSeekTimeoutCount(0);
                }
                // false means the worker stops the sdk without clearing queued events and without
                // reporting STOPDBY_RESULT.
                sendAsyThreadMessage(PlaybackMessage.SDK_STOP, 0, 0, false);
                resetWhenPlayFinish();
                if (this.cb != null) {
                    // When stopPlayback is in progress, this returns here, before playFinish is
                    // called and before playstart is cleared.
                    if (this.ready2LeaveRoom) {
                        return;
                    }
                    this.cb.playFinish();
                }
                this.playstart = false;
                return;
            case PlaybackMessage.VIDEO_FRAME:
                if (this.videoCallback != null) {
                    this.videoCallback.showvideo(msg.arg1);
                    return;
                }
                return;
            case PlaybackMessage.CLIENT_STATUS:
                disposeStatucode(msg.arg1);
                return;
            case PlaybackMessage.SEEK_START:
                if (this.cb != null) {
                    this.cb.loadStart();
                    return;
                }
                return;
            case PlaybackMessage.SEEK_END:
                if (this.cb != null) {
                    this.cb.connected();
                    return;
                }
                return;
            case PlaybackMessage.CURRENT_TIME:
                // arg2 is 0 for sdk time updates, which move the bar. It is 1 for drag previews
                // from onProgressChanged, where the bar is already under the user's finger.
                if (msg.arg2 == 0) {
                    this.mPlaybackPlayerView.setSeekProgress(msg.arg1);
                }
                if (this.cb != null) {
                    this.cb.currentTime((String) msg.obj);
                    return;
                }
                return;
            case PlaybackMessage.TOTAL_TIME:
                // From here on setProgress accepts seeks, because totalTime has been set by
                // totalTimeCallBack.
                this.isrelleyOk = true;
                if (this.cb != null) {
                    this.cb.getTotalTime((String) msg.obj);
                    return;
                }
                return;
            case PlaybackMessage.HIDE_VIDEO_FRAME:
                if (this.videoCallback != null) {
                    this.videoCallback.hidenVideo(msg.arg1);
                    return;
                }
                return;
            case PlaybackMessage.SEEK_ERROR:
                if (this.cb != null) {
                    this.cb.connectFail(getStringByid(R.string.play_error_bad_net_word));
                    return;
                }
                return;
            case PlaybackMessage.PLAY_PAUSE:
                // play(true) posts arg1 1, so playPuase receives true on resume and false on
                // pause.
                if (msg.arg1 == 1) {
                    paused = true;
                }
                if (this.cb != null) {
                    this.cb.playPuase(paused);
                    return;
                }
                return;
            case PlaybackMessage.LOAD_FILE_END:
                if (this.cb != null) {
                    this.cb.connected();
                    return;
                }
                return;
            case PlaybackMessage.SEEK_NO_PPT:
                this.mPlaybackPlayerView.setNoPPt();
                return;
            case PlaybackMessage.CHANGE_ROUNTE_INDEX_RESTART:
                // The worker's download failure path has already advanced
                // internal_play_rounte_index. This switches to that route and restarts.
                interChangePlaybackURL(this.internal_play_rounte_index);
                return;
            case PlaybackMessage.ENETER_ROOM_RESULT:
                // 0 means success. Any other value, either an sdk start result or an auth error
                // type, goes to the failure callback. In both cases the value is then passed on to
                // disposeStatucode.
                if (msg.arg1 == 0) {
                    if (this.enterRoomResultCallback != null) {
                        this.enterRoomResultCallback.enterRoomSuccess();
                    }
                } else if (this.enterRoomResultCallback != null) {
                    this.enterRoomResultCallback.enterRoomFailed(msg.arg1);
                }
                disposeStatucode(msg.arg1);
                return;
            case PlaybackMessage.STOPDBY_RESULT:
                if (this.cb != null) {
                    this.cb.statusCode(300011, msg.arg1 + "");
                    return;
                }
                return;
            case PlaybackMessage.NOT_SUPPORT_ROOM_TYPE:
                // arg1 carries 5000, the vod marker sent by startLocalDownLoad, and it is appended
                // to the not-supported message.
                if (this.cb != null) {
                    this.cb.connected();
                    this.cb.statusCode(16, getStringByid(R.string.play_error_not_support_type) + msg.arg1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The route change always ends in a restart, even when changeURL kept the old route because
     * the position was invalid.
     */
    private void interChangePlaybackURL(int currentUrlPostion) {
        changeURL(currentUrlPostion);
        reStart();
    }

    @Override
    public boolean disposeStatucode(int code) {
        if (this.cb == null) {
            return false;
        }
        switch (code) {
            case 0:
                break;
            // 901 first marks the player connected, so a loading state is dismissed, and then
            // reports the URL-protocol error string.
            case 901:
                this.cb.connected();
                this.cb.statusCode(code, getStringByid(R.string.course_error_url_protocal_error));
                LogUtils.e(this.logType, "code : " + code);
                break;
            default:
                switch (code) {
                    case StatusCode.PB_HTTP_ERR:
                        this.cb.statusCode(code, "");
                        break;
                    case StatusCode.PB_LOCALPATH_ERR:
                    case StatusCode.PB_JSON_ERR:
                    case StatusCode.PB_MODE_ERR:
                        this.cb.statusCode(code, "");
                        LogUtils.e(this.logType, "code:" + code);
                        break;
                    default:
                        switch (code) {
                            case StatusCode.PB_AUTH_ERR:
                            case StatusCode.PB_DUPLICATE_LOGIN:
                            case StatusCode.PLAYBACK_DATA_OPEN_FAIL:
                            case StatusCode.PLAYBACK_DATA_EMPTY_CONTENT:
                                this.cb.statusCode(code, "");
                                LogUtils.e(this.logType, "code:" + code);
                                break;
                            case StatusCode.PB_OPENFILE_ERR:
                            case StatusCode.PB_FLVFILE_ERR:
                            case StatusCode.PB_READFILE_ERR:
                                this.cb.connected();
                                this.cb.statusCode(code, "");
                                LogUtils.e(this.logType, "code : " + code);
                                // Bumps the cumulative file-error count and sends it to analytics
                                // together with the current route URL.
                                int i = this.failcount + 1;
                                this.failcount = i;
                                AvDownAnalysis.getInstance().sendMediaLoadFailed(this.pathPreURL, i);
                                break;
                            // When not playing, this returns true straight away, so neither the
                            // loading callback nor the base handler runs.
                            case StatusCode.PB_LOADING_FILE:
                                if (this.playing) {
                                    this.cb.loadStart();
                                    LogUtils.e(this.logType, "code : " + code);
                                    break;
                                } else {
                                    return true;
                                }
                            case StatusCode.PB_LOADING_FILE_OK:
                                // When playing, this reports LOAD_FILE_END, which the main switch
                                // turns into cb.connected.
                                if (this.playing) {
                                    sendMessage2Main(PlaybackMessage.LOAD_FILE_END, 0, 0, 0);
                                    LogUtils.e(this.logType, "code : " + code);
                                    break;
                                } else {
                                    return true;
                                }
                            // The sdk asked for a restart: the worker's restart() stops the sdk
                            // and downloads the index again.
                            case StatusCode.PB_RESTART_ERROR:
                                sendAsyThreadMessage(PlaybackMessage.SDK_RESTART, 0, 0, null);
                                break;
                            case StatusCode.PB_SEEK_ERROR:
                            case StatusCode.PB_READ_TIMEOUT:
                            case StatusCode.PB_READ_END:
                                break;
                            default:
                                this.cb.statusCode(code, "");
                                this.cb.connectFail(getStringByid(R.string.play_error_bad_net_word));
                                LogUtils.e(this.logType, "code : " + code);
                                break;
                        }
                        break;
                }
                break;
        }
        // Reached for every code except the two early returns, so the base player sees the same
        // statuses.
        super.disposeStatucode(code);
        return true;
    }

    /**
     * Replaces the callback here and in the base, so both layers report to the same listener.
     */
    public void setPlaybackMessageCallback(PlaybackMessageCallback cb) {
        this.cb = cb;
        setBasecallback(cb);
    }

    /**
     * Seeks to a time string once the total time is known. A time below 0 or above totalTime
     * throws, and the conversion to a long uses CommonUtils. The bar is moved before the seek is
     * queued.
     */
    public void setProgress(String currentTimePosition) throws Exception {
        if (!this.isrelleyOk) {
            return;
        }
        long currenttime = CommonUtils.stringTime2long(currentTimePosition);
        // Both bounds are inclusive, so exactly 0 and exactly totalTime are accepted.
        if (currenttime < 0 || currenttime > this.totalTime) {
            throw new Exception(getStringByid(R.string.play_error_settime_error));
        }
        // the seek bar spans 500 steps over the whole course
        int barpos = (int) ((500 * currenttime * 1000 / 1000) / this.totalTime + 0.5);
        this.mPlaybackPlayerView.setSeekProgress(barpos);
        seekTo((int) currenttime);
    }

    /**
     * Runs on the worker thread through SDK_SEEK. arg1 carries the target time in the sdk's unit.
     */
    private void seekByTime(int time) {
        if (this.sdk != null) {
            this.sdk.seekTo(time);
        }
    }

    /**
     * Worker-side restart. It stops the current sdk playback and then repeats the auth and
     * download sequence, which ends in realStart. With no sdk it does nothing.
     */
    private void restart() {
        if (this.sdk != null) {
            int result = this.sdk.stopDBYPB();
            LogUtils.e(this.logType, "restart stopResult:" + result);
            startLocalDownLoad();
        }
    }

    /**
     * Comparing the literal first makes a null vod flag count as not vod.
     */
    private boolean isVod() {
        return "true".equals(this.roomInfoBean.getVod());
    }

    /**
     * Way 1 fetches auth info by invite code only when this returns true, that is when no
     * enter-room URL is set.
     */
    private boolean checkUrlUnvalue() {
        return TextUtils.isEmpty(this.roomInfoBean.getEnterRoomUrl());
    }

    /**
     * Passes a landscape seek bar to the view. A null bar throws at once instead of failing later
     * inside the view.
     */
    public void setLanSeekBar(SeekBar seekbar) {
        if (seekbar == null) {
            throw new RuntimeException(getStringByid(R.string.play_error_seekbar_not_be_null));
        }
        this.mPlaybackPlayerView.setLanSeekBar(seekbar);
    }

    public void setSeekBar(SeekBar seekbar) {
        if (seekbar == null) {
            throw new RuntimeException(getStringByid(R.string.play_error_seekbar_not_be_null));
        }
        this.mPlaybackPlayerView.setOutSeekbar(seekbar);
    }

    /**
     * Clamps the speed to 0.5 to 2.0 and queues the change for the worker. For example 3.0 becomes
     * 2.0 and 0.25 becomes 0.5. It returns -1 without changing anything while QuickClickControl
     * blocks sdk calls, and otherwise returns the applied speed.
     */
    public float setSpeedPlay(float speed) {
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1.0f;
        }
        if (speed < 0.5f) {
            this.speed = 0.5f;
        } else if (speed > 2.0f) {
            this.speed = 2.0f;
        } else {
            this.speed = speed;
        }
        sendAsyThreadMessage(PlaybackMessage.SDK_CHANGE_SPEED, 0, 0, null);
        return this.speed;
    }

    /**
     * Ignored until the sdk has started. Otherwise it clears the slide area, shows loading through
     * SEEK_START, and queues the actual seek for the worker.
     */
    private void seekTo(int msec) {
        if (!this.playstart) {
            return;
        }
        if (this.mPlayerViewListener != null) {
            this.mPlayerViewListener.presentationClean();
        }
        sendMessage2Main(PlaybackMessage.SEEK_START, 0, 0, null);
        sendAsyThreadMessage(PlaybackMessage.SDK_SEEK, msec, 0, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.isseetstart && this.playstart) {
            sendMessage2Main(PlaybackMessage.CURRENT_TIME, 0, 1, CommonUtils.long2TimeString((seekBar.getProgress() * this.totalTime) / 500));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isseetstart = true;
        // The time at the start of the drag uses the same progress-to-time formula as the other
        // seek bar handlers.
        this.mStartSeekTime = (seekBar.getProgress() * this.totalTime) / 500;
        if (this.iSeekbarDragCallback != null) {
            this.iSeekbarDragCallback.startDrag();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isseetstart = false;
        int progress = seekBar.getProgress();
        // At the last step (500) the view is set to 499, while the seek time below is still
        // computed from the raw progress.
        int end = progress == 500 ? progress - 1 : progress;
        if (this.playstart && this.mPlaybackPlayerView != null) {
            this.mPlaybackPlayerView.setSeekProgress(end);
        }
        // For example, progress 500 with totalTime 600000 seeks to 600000.
        long seektime = (seekBar.getProgress() * this.totalTime) / 500;
        this.currentTime = seektime;
        seekTo((int) seektime);
        if (this.iSeekbarDragCallback != null) {
            this.iSeekbarDragCallback.endDrag();
        }
    }

    @Override
    public void release() {
        super.release();
        this.playing = false;
        if (this.sdk != null) {
            this.sdk.setCallback(null);
            // If no stop has been done yet, the sdk is stopped on a pool thread. That thread then
            // clears playstart and drops the sdk reference.
            if (!this.isdostop) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int result = PlaybackPlayer.this.sdk.stopDBYPB();
                        LogUtils.d(PlaybackPlayer.this.logType, "playbackcode release  destory stopResult:" + result);
                        PlaybackPlayer.this.playstart = false;
                        PlaybackPlayer.this.sdk = null;
                    }
                });
            }
        }
        if (this.mHandler != null) {
            // After the handler is nulled, sendMessage2Main silently drops any further main-thread
            // messages.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        if (this.mPlaybackPlayerView != null) {
            this.mPlaybackPlayerView.destory();
            this.mPlaybackPlayerView = null;
        }
        if (this.mAnalysisCollectUtils != null) {
            this.mAnalysisCollectUtils.stop();
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }

    /**
     * Creates a room-id bean with role 2 when none exists, or updates the partner id and key on an
     * existing one. The sdk is called directly, so it must already exist.
     */
    public void authInit(String partnerId, String appKey) {
        if (this.roomInfoBean == null) {
            this.roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(null, true, partnerId, appKey, null, 2, null).generateRoomInfoBean();
        } else {
            this.roomInfoBean.setPartnerId(partnerId);
            this.roomInfoBean.setAppkey(appKey);
        }
        this.sdk.initPartnerIdAndAppKey(partnerId, appKey);
        LogUtils.d(this.logType, "pid : " + partnerId + ",appkey : " + appKey);
    }

    /**
     * Reports whether the route list has an entry at changeRoute. It uses the same checks as
     * changeURL, so a true result means changeURL will switch.
     */
    private boolean canChangeURL(int changeRoute) {
        return (Constants.GlobalConfigure == null || Constants.GlobalConfigure.comon == null || Constants.GlobalConfigure.comon.PLAYBACK_URL == null || Constants.GlobalConfigure.comon.PLAYBACK_URL.size() <= changeRoute) ? false : true;
    }

    /**
     * Copies the parsed auth response into the room bean and returns an error type. The type is
     * REQUET_AUTHINFO_RESPONSE_EMPTY for a null bean, REQUET_AUTHINFO_RESPONSE_ERROR when the
     * nested auth info is missing, and REQUET_NO_ERROR once the room id and path have been rebuilt
     * from it.
     */
    private int dealInfoOngetAuthinfoSuccess(AuthInfoBean authInfoBean, String response) {
        if (authInfoBean != null) {
            this.roomInfoBean.setVod(authInfoBean.getVod());
            if (authInfoBean.getAuthInfo() != null) {
                this.roomInfoBean.setCourseType(authInfoBean.getCourseType());
                // The raw response string, not a part of it, is stored as the auth info that
                // realStart later passes to startDBYPBAuthInfo.
                this.roomInfoBean.setAuthInfo(response);
                this.roomInfoBean.setAuthInfoBean(authInfoBean);
                if (authInfoBean.getAuthInfo() == null) {
                    return ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_ERROR_EMPTY_AUTHINFO;
                }
                this.roomInfoBean.setRoomId(authInfoBean.getAuthInfo().getRoomId());
                RoomInfoBean roomInfoBean = this.roomInfoBean;
                // The room id from the server replaces the one given by the caller, so the path
                // follows the server's room.
                roomInfoBean.setPath(this.pathPreURL + File.separator + this.roomInfoBean.getRoomId() + File.separator);
                return ReqeuestAuthinfoFailedType.REQUET_NO_ERROR;
            }
            return ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_ERROR;
        }
        return ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_EMPTY;
    }

    /**
     * Chooses how auth info is obtained from the bean's enter-room way. Way 1 asks by invite code
     * when no URL is set, way 2 uses the caller's URL, way 3 parses the stored JSON, and way 4
     * uses a URL built by GetAuthInfoHelper. Each path stores its result through
     * dealInfoOngetAuthinfoSuccess, and the error types it returns are dropped here.
     */
    private void getAuthInfo() {
        switch (this.roomInfoBean.getEnterRoomWay()) {
            case 1:
                if (checkUrlUnvalue()) {
                    resetURlOnCode();
                    return;
                }
                return;
            case 2:
                resetURLOnUrl(this.roomInfoBean.getEnterRoomUrl());
                return;
            case 3:
                dealInfoOngetAuthinfoSuccess(JsonUtils.GsonToBean(this.roomInfoBean.getAuthInfo(), AuthInfoBean.class), this.roomInfoBean.getAuthInfo());
                return;
            case 4:
                resetURLOnUrl(GetAuthInfoHelper.generateUrl(this.roomInfoBean));
                return;
            default:
                return;
        }
    }

    /**
     * A failed request only logs. The room bean keeps whatever auth bean it had before, which
     * startLocalDownLoad then checks.
     */
    private void resetURLOnUrl(String url) {
        GetAuthInfoHelper.getAuthInfoByURl(url, new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String result) {
                PlaybackPlayer.this.dealInfoOngetAuthinfoSuccess(authInfoBean, result);
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                LogUtils.e(PlaybackPlayer.this.logType, "getAuthInfoFailed:" + e.toString());
            }
        });
    }

    private void resetURlOnCode() {
        GetAuthInfoHelper.getAuthInfoByCode(this.roomInfoBean.getInviteCode(), this.roomInfoBean.getNickname(), new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String result) {
                PlaybackPlayer.this.dealInfoOngetAuthinfoSuccess(authInfoBean, result);
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                LogUtils.e(PlaybackPlayer.this.logType, "getAuthInfoFailed:" + e.toString());
            }
        });
    }

    /**
     * Posts a pooled Message to the main handler. It does nothing once release has nulled the
     * handler.
     */
    private void sendMessage2Main(int what, int arg1, int arg2, Object obj) {
        if (this.mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            this.mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the worker or download thread. It configures the sdk for the current domain,
     * protocol and course type, stops any previous playback, and starts from currentTime on the
     * local index file. The start result, or -1 when there is no sdk or the enter-room way is
     * unknown, is posted as ENETER_ROOM_RESULT.
     */
    private void realStart(String pathDownload) {
        if (this.chatModule != null) {
            this.chatModule.clear();
        }
        int start_result = -1;
        LogUtils.d(this.logType, "realStart pathPreURL：" + pathDownload + " , downLoadURL:" + this.roomInfoBean.getPath());
        int stopResultOnStart = -1;
        if (this.sdk != null) {
            this.sdk.setOnlinePlaylocalPath(pathDownload);
            this.sdk.switchDomain(DBYHelper.getInstance().isUsedDBNetDomain());
            this.sdk.switchProtocol(DBYHelper.getInstance().isUseHttpsProtocol());
            this.sdk.setSeekTimeoutCount(DEFAULT_SEEK_TIME);
            this.sdk.setStreamingProtocol(isWebrtcRoom(this.roomInfoBean.getCourseType()));
            this.sdk.setAudioOpusEncoding(isWebrtcRoom(this.roomInfoBean.getCourseType()));
            // Course type "5" turns fetching off (0). Every other type turns it on (1).
            this.sdk.setFetching(!"5".equals(this.roomInfoBean.getCourseType()) ? 1 : 0);
            // Stopping first makes the start safe to repeat on restart and on route changes. Its
            // result is only logged.
            stopResultOnStart = this.sdk.stopDBYPB();
            switch (this.roomInfoBean.getEnterRoomWay()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // All four enter-room ways end in the same auth-info start, since by now each
                    // of them has left an auth info string on the bean.
                    start_result = this.sdk.startDBYPBAuthInfo(this.roomInfoBean.getPath(), 0, (int) this.currentTime, this.roomInfoBean.getPlayMod(), this.roomInfoBean.getAuthInfo(), this.roomInfoBean.getTimeOut());
                    break;
                default:
                    start_result = -1;
                    break;
            }
        }
        LogUtils.d(this.logType, "startPlayback start : start result：" + start_result + " , stopResultOnStart:" + stopResultOnStart);
        sendMessage2Main(PlaybackMessage.ENETER_ROOM_RESULT, start_result, 0, null);
    }

    /**
     * Builds the temp directory and obtains auth info. It then either refuses the start, when auth
     * failed or the course is vod, or downloads the index file into the cache before calling
     * realStart with the cached path.
     */
    private void startLocalDownLoad() {
        // Blocks manual route changes until this start either reaches the vod branch or one of the
        // download callbacks runs.
        this.startedChangeURL = true;
        if (TextUtils.isEmpty(this.downPath)) {
            this.downPath = this.mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT;
            this.downLoadFileDir = new File(this.downPath);
        }
        if (!this.downLoadFileDir.exists()) {
            this.downLoadFileDir.mkdirs();
        }
        // Called before the check below, so the auth bean that this call stores is what gets
        // tested.
        getAuthInfo();
        // A missing auth bean is reported as a network error through the enter-room result path.
        if (this.roomInfoBean.getAuthInfoBean() == null) {
            sendMessage2Main(PlaybackMessage.ENETER_ROOM_RESULT, ReqeuestAuthinfoFailedType.REQUET_NET_ERROR, 0, null);
            return;
        }
        AuthInfoBean response = this.roomInfoBean.getAuthInfoBean();
        if (!response.getResponseSuccess()) {
            sendMessage2Main(PlaybackMessage.ENETER_ROOM_RESULT, ReqeuestAuthinfoFailedType.REQUET_NET_ERROR, 0, null);
        } else if (isVod()) {
            this.startedChangeURL = false;
            sendMessage2Main(PlaybackMessage.NOT_SUPPORT_ROOM_TYPE, 5000, 0, null);
        } else {
            this.downLoadDatStartTime = System.currentTimeMillis();
            // The index URL is the room path plus the fixed index file name.
            StringBuffer path = new StringBuffer().append(this.roomInfoBean.getPath()).append(Constants.ONLINE_PLAY_BACK_LAST_NAME);
            OkhttpUtils.getInstance().getSyn(path.toString(), new OkhttpUtils.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    PlaybackPlayer.this.startedChangeURL = false;
                    if (object instanceof Response) {
                        Response response2 = (Response) object;
                        // The downloaded index is first written to the temp dir; it is promoted to
                        // the private per-room cache only if its server tag differs from the
                        // stored one.
                        // A download that broke off is a failed download: the next route is tried.
                        if (!FileUtil.wiriteFile(new File(PlaybackPlayer.this.downLoadFileDir, Constants.ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT), response2)) {
                            onFail(new IOException("the index download broke off"));
                            return;
                        }
                        // The private root must exist or be created. Otherwise nothing is started
                        // and only a log line is written.
                        File privateFile = new File(PlaybackPlayer.this.mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE);
                        if (privateFile.exists() || privateFile.mkdirs()) {
                            String serverTag = FileUtil.getTag(response2);
                            // The stored tag for the room defaults to "-1" when none has been
                            // saved.
                            String localTag = PreferencesUtils.getString(PlaybackPlayer.this.mContext, PlaybackPlayer.this.roomInfoBean.getRoomId(), "-1");
                            String localPrivatePathDir = PlaybackPlayer.this.mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE + PlaybackPlayer.this.roomInfoBean.getRoomId();
                            String localPrivatePathComplete = localPrivatePathDir + File.separator + Constants.ONLINE_PLAY_BACK_LAST_NAME;
                            File privateFileDir = new File(localPrivatePathDir);
                            if (!privateFileDir.exists()) {
                                privateFileDir.mkdir();
                            }
                            // 1 when the room's private directory cannot be listed or is empty, 0
                            // when it already holds files.
                            int privateListState = (privateFileDir.listFiles() == null || privateFileDir.listFiles().length <= 0) ? 1 : 0;
                            // Same tag and a non-empty cache means the cached index is reused. The
                            // fresh temp copy is deleted and playback starts from the cached file.
                            if (localTag.equals(serverTag) && privateListState == 0) {
                                if (PlaybackPlayer.this.downLoadFileDir != null && PlaybackPlayer.this.downLoadFileDir.listFiles() != null && PlaybackPlayer.this.downLoadFileDir.listFiles().length > 0) {
                                    PlaybackPlayer.this.downLoadFileDir.listFiles()[0].delete();
                                    PlaybackPlayer.this.downLoadFileDir.delete();
                                }
                                PlaybackPlayer.this.realStart(localPrivatePathComplete);
                                return;
                            } else if (PlaybackPlayer.this.downLoadFileDir != null && PlaybackPlayer.this.downLoadFileDir.listFiles() != null && PlaybackPlayer.this.downLoadFileDir.listFiles().length > 0) {
                                File tempFile = PlaybackPlayer.this.downLoadFileDir.listFiles()[0];
                                File serverFile = new File(localPrivatePathComplete);
                                try {
                                    FileUtil.fileCopy(tempFile, serverFile);
                                    PreferencesUtils.putString(PlaybackPlayer.this.mContext, PlaybackPlayer.this.roomInfoBean.getRoomId(), serverTag);
                                    tempFile.delete();
                                    PlaybackPlayer.this.downLoadFileDir.delete();
                                } catch (IOException e) {
                                    PlaybackPlayer.this.downLoadFileDir.delete();
                                    e.printStackTrace();
                                    LogUtils.d(PlaybackPlayer.this.logType, " down load complete copy failed " + e.toString());
                                }
                                PlaybackPlayer.this.realStart(localPrivatePathComplete);
                            }
                        } else {
                            LogUtils.d(PlaybackPlayer.this.logType, "down load completed create real private store false");
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // Failover: if another route exists, the index is advanced and the main
                    // handler switches to that route and restarts. With 3 routes, a failure at
                    // index 2 checks position 3, which does not exist, so the index resets to 0
                    // and CLIENT_STATUS 100001 goes to disposeStatucode.
                    PlaybackPlayer.this.startedChangeURL = false;
                    if (PlaybackPlayer.this.canChangeURL(PlaybackPlayer.this.internal_play_rounte_index + 1)) {
                        PlaybackPlayer playbackPlayer = PlaybackPlayer.this;
                        int i = playbackPlayer.internal_play_rounte_index;
                        playbackPlayer.internal_play_rounte_index = i + 1;
                        LogUtils.d(PlaybackPlayer.this.logType, "download internal auto changePlayURl  : " + PlaybackPlayer.this.roomInfoBean.getPath() + ",error:" + e.toString());
                        PlaybackPlayer.this.sendMessage2Main(PlaybackMessage.CHANGE_ROUNTE_INDEX_RESTART, 311, 0, null);
                    } else {
                        PlaybackPlayer.this.internal_play_rounte_index = 0;
                        LogUtils.d(PlaybackPlayer.this.logType, "download error: " + e.toString());
                        PlaybackPlayer.this.sendMessage2Main(PlaybackMessage.CLIENT_STATUS, 100001, 0, null);
                    }
                    // The failed load, its duration and the error text are recorded whether or not
                    // another route is tried.
                    PlaybackPlayer.this.initAnalysisCollectUtils();
                    if (PlaybackPlayer.this.mAnalysisCollectUtils != null) {
                        PlaybackPlayer.this.mAnalysisCollectUtils.loadDat(PlaybackPlayer.this.pathPreURL, System.currentTimeMillis() - PlaybackPlayer.this.downLoadDatStartTime, false, e.toString());
                    }
                }
            });
        }
    }

    /**
     * Number of configured playback routes, or 0 when the config or the list is missing. Valid
     * positions for changePlaybackURL are 0 up to this count minus 1.
     */
    public int getCanChangeUrlCounts() {
        if (Constants.GlobalConfigure == null || Constants.GlobalConfigure.comon == null || Constants.GlobalConfigure.comon.PLAYBACK_URL == null) {
            return 0;
        }
        return Constants.GlobalConfigure.comon.PLAYBACK_URL.size();
    }

    /**
     * Manual route switch. It returns -1 while QuickClickControl blocks sdk calls and 0 otherwise,
     * even when ignored because a download is pending. Resetting the failover index makes later
     * automatic failover count from route 0 again.
     */
    public int changePlaybackURL(int urlPosition) {
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        if (this.startedChangeURL) {
            return 0;
        }
        this.internal_play_rounte_index = 0;
        if (this.cb != null) {
            this.cb.loadStart();
        }
        interChangePlaybackURL(urlPosition);
        return 0;
    }

    @Override
    public void destroyVideoPlayer(int biewId) {
        int role;
        if (isUsedVideoViewBind()) {
            role = biewId;
        } else if (this.teacherVideoMap.containsValue(Integer.valueOf(biewId))) {
            role = 1;
        } else if (this.studentVideoMap.containsValue(Integer.valueOf(biewId))) {
            role = 2;
        } else {
            role = 0;
        }
        super.destroyVideoPlayer(biewId);
        if (!isUsedVideoViewBind()) {
            sendMessage2Main(PlaybackMessage.HIDE_VIDEO_FRAME, role, 0, null);
        }
        LogUtils.d(this.logType, "VideoPlayer destroy defalutrole: " + role + ",handle : " + biewId);
    }

    @Override
    public void initAnalysisCollectUtils() {
        super.initAnalysisCollectUtils();
    }

    @Override
    public void startDBYSuccess() {
        this.playstart = true;
        this.playing = true;
        this.cb.connected();
        this.mBeginTime = this.sdk.getBeginTime();
        this.mEndTime = this.sdk.getEndTime();
        initAnalysisCollectUtils();
        this.mAnalysisCollectUtils.start();
        long l = System.currentTimeMillis() - this.downLoadDatStartTime;
        this.mAnalysisCollectUtils.loadDat(this.pathPreURL, l, true, null);
        LogUtils.e(this.logType, "enter room success");
    }

    public void setSeekbarDragCallback(ISeekbarDragCallback seekbaDrag) {
        this.iSeekbarDragCallback = seekbaDrag;
    }

    @Override
    public void totalTimeCallBack(long totalTime) {
        this.totalTime = totalTime;
        sendMessage2Main(PlaybackMessage.TOTAL_TIME, 0, 0, CommonUtils.long2TimeString(totalTime));
    }

    @Override
    public void playEndCallBack() {
        sendMessage2Main(PlaybackMessage.TYPE_PLAY_FINISH, 0, 0, null);
        this.isdostop = true;
    }

    @Override
    public void seekOverCallback() {
        sendMessage2Main(PlaybackMessage.SEEK_END, 0, 0, null);
    }

    @Override
    public void presentationOff() {
        sendMessage2Main(PlaybackMessage.SEEK_NO_PPT, 0, 0, null);
    }

    @Override
    public void durationCallBack(long second) {
        if (this.isseetstart) {
            return;
        }
        this.currentTime = second;
        if (this.currentTime < 0) {
            this.currentTime = 0L;
        }
        if (this.mAnalysisCollectUtils != null) {
            this.mAnalysisCollectUtils.setCurrentTime(currentTime);
        }
        // With totalTime 600000 and second 150000, position is 500*150000/600000 = 125.
        long position = (500 * second) / this.totalTime;
        sendMessage2Main(PlaybackMessage.CURRENT_TIME, (int) position, 0, CommonUtils.long2TimeString(this.currentTime));
    }

    @Override
    public void startTimestampCallBack(long second) {
        this.realCourseStartTime = second;
    }

    /**
     * If playback has started, this marks it stopped, zeroes the seek timeout and lets the
     * worker's restart() stop and download again. Before a start it runs startPlayback, which
     * repeats the network and parameter checks.
     */
    private void reStart() {
        if (this.chatModule != null) {
            this.chatModule.clear();
        }
        if (this.playstart) {
            this.playstart = false;
            if (this.sdk != null) {
                this.sdk.setSeekTimeoutCount(0);
            }
            sendAsyThreadMessage(PlaybackMessage.SDK_RESTART, 0, 0, null);
            return;
        }
        startPlayback();
    }

    @Override
    public void recovery() {
        super.recovery();
        this.playing = true;
        if (this.mAnalysisCollectUtils != null) {
            this.mAnalysisCollectUtils.resume();
        }
        sendAsyThreadMessage(PlaybackMessage.SDK_RECOVERPBAPI, 0, 0, 0);
    }

    /**
     * Updates the UI first, through PLAY_PAUSE with arg1 1 for play and 0 for pause, and then
     * queues the matching sdk call on the worker.
     */
    public void play(boolean play) {
        if (!play) {
            sendMessage2Main(PlaybackMessage.PLAY_PAUSE, 0, 0, 0);
            sendAsyThreadMessage(PlaybackMessage.SDK_PAUSE, 0, 0, 0);
            return;
        }
        sendMessage2Main(PlaybackMessage.PLAY_PAUSE, 1, 0, 0);
        sendAsyThreadMessage(PlaybackMessage.SDK_RECOVER, 0, 0, 0);
    }

    @Override
    public void pause() {
        this.playing = false;
        if (this.sdk != null) {
            this.sdk.setSeekTimeoutCount(0);
        }
        sendAsyThreadMessage(PlaybackMessage.UI_2_SDK_PAUSE_API, 0, 0, 0);
    }

    @Override
    public void clearWhenStartEnterAnotherRoomWithSamePlayer() {
        super.clearWhenStartEnterAnotherRoomWithSamePlayer();
        this.currentTime = 0L;
        if (this.mPlaybackPlayerView != null) {
            this.mPlaybackPlayerView.setPlayerBackground(R.drawable.blackboard);
            this.mPlaybackPlayerView.presentationClean();
        }
    }

    /**
     * Does nothing after release, because release nulls the view.
     */
    public void setWeaterMarkText(String text, int duration) {
        if (this.mPlaybackPlayerView != null) {
            this.mPlaybackPlayerView.getValsafenDrawView().setWatermarkContent(text, duration);
        }
    }

    /**
     * True only while a seek bar drag is in progress, between onStartTrackingTouch and
     * onStopTrackingTouch.
     */
    public boolean isseeking() {
        return this.isseetstart;
    }

    @Override
    public int pushPcmData(int samplerate, byte[] pcm, int channelnumanable) {
        AvDownAnalysis.getInstance().sendMediaTime(true, this.pathPreURL, samplerate);
        return super.pushPcmData(samplerate, pcm, channelnumanable);
    }

    @Override
    public int initAudioPcm(String usetId) {
        AvDownAnalysis.getInstance().setmediaLoadTimeTemp(true, usetId, this.audioHandler);
        return super.initAudioPcm(usetId);
    }

    @Override
    public int initVideoPlay(String useid) {
        sendAsyThreadMessage(PlaybackMessage.LOG_RECORD_INITVIDEO, 0, 0, useid);
        return super.initVideoPlay(useid);
    }
}
