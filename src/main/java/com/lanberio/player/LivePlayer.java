/*
 * Runs one live classroom session on top of the native `sdk` held by BasePlayer: it obtains room
 * authorization, starts and stops the session, feeds local microphone and camera frames to the
 * sdk, and turns sdk callbacks into calls on the app's listeners. Work moves between two queues:
 * sdk calls are posted with sendAsyThreadMessage and run in AsyCalback.handleMessage, while
 * listener calls are posted with sendMessage2Main through mHandler and run in handleMessage. State
 * shared by both sides includes the isdostop flag, the current quiz id mVoteItemID, raiseHandBean
 * and the static RoomPolicyConfig.configMap. A caller builds the player with a view, sets a
 * LiveMessageCallback and room info, calls start() on the main thread, and calls stopApi before
 * release().
 */
package com.lanberio.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valsafen.dbysdk.R;
import com.lanberio.analysis.AuthInfoUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.InteractionResultBean;
import com.lanberio.bean.RaiseHandBean;
import com.lanberio.bean.WebrtcInteractionBean;
import com.lanberio.callback.AnswerCallback;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.DealMsgType;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.QACallback;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.ReconnectionCallback;
import com.lanberio.callback.RoomPolicyConfigChangeCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.callback.WebrtcInteractC_Callback;
import com.lanberio.callback.WebrtcInteractionCallback;
import com.lanberio.callback.WebrtcVoteCallback;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.media.publisher.AudioPublisher;
import com.lanberio.media.publisher.VideoPublisher;
import com.lanberio.module.QuickClickControl;
import com.lanberio.player.base.BaseCallback;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.ClassRoomEventType;
import com.lanberio.type.LiveMessage;
import com.lanberio.type.QuestionType;
import com.lanberio.type.ReqeuestAuthinfoFailedType;
import com.lanberio.type.StatusCode;
import com.lanberio.util.BitmapUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.LogMessageUtil;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.RoomPolicyConfig;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.thread_check.UIThreadCheck;
import com.lanberio.util.webrtc_audio_json_create.JsonObjectCreate;
import com.lanberio.util.webrtc_audio_json_create.JsonParseHelper;
import com.lanberio.widget.LivePlayerView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK实例
 */
public class LivePlayer extends BasePlayer implements VideoPublisher.FrameCallback, AudioPublisher.AudioCallback, ClientCallback, WebrtcInteractC_Callback {

    /**
     * Receives the outcome of a vote send: ANSWERCODE with arg1 equal to 1 calls answerSuccess,
     * and any other value calls answerFial.
     */
    private AnswerCallback answerCallback;//抢答
    /**
     * Driven from disposeStatucode; reconnectedSuccess fires only after an earlier error,
     * reconnect or NET_ERROR status has set isreconnect.
     */
    private ReconnectionCallback reconnectcb;
    /**
     * Receives question-and-answer updates routed through the QUESTION_ANSWER case.
     */
    private QACallback qaCallback;
    /**
     * Gets QUESTION_ANSWER messages whose type is not 1, 2 or 3, together with the raw string, and
     * only while qaCallback is also set.
     */
    private DealMsgType dealMsgType;
    private LivePlayerView mLivePlayerView;
    private RaiseHandCallback raiseHandCallback;
    /**
     * Told to show local video on INIT_PUSH_VIDEO and to close it on DESTROY_PUSH_VIDEO; the close
     * call is made only if a VideoPublisher was ever created.
     */
    private DBLocalVideoCallback dbLocalVideoCallback;
    private MicRequestCallback micRequestCallback;
    /**
     * Replaced by a fresh object on every VOTE_START, merged with incoming data by
     * PlayerUtils.processVoteInfo on each VOTE message, and reset when an interactive quiz is
     * restarted.
     */
    private JSONObject voteResult;
    /**
     * True while this user is in the joined list of a camera interaction; it stops the audio
     * branch of parseCarmeListCallback from closing the microphone when the audio list no longer
     * contains this user.
     */
    private boolean isOnVideoRtc = false;
    /**
     * Set to true by stopApi and clientkickOff, and set back to false only in startByAuthinfo just
     * before a new session starts; release() skips its own stopDBY call when the flag is already
     * true.
     */
    private boolean isdostop;//用来做结束sdk的标识位，进行音视频操作时候先判断此标识符，若已经结束sdk，就不做sdk操作了
    /**
     * Uid from the latest requestStudentOpenCamera call; it is placed into the OPEN_MY_CAMERA json
     * sent back.
     */
    private String cameraTeacherId;
    private VideoPositionChange videoPositionChange;
    private RoomPolicyConfigChangeCallback roomPolicyConfigChangeCallback;//在配置项变化的时候通知调用者,此处只有公屏聊天的通知
    private WebrtcInteractionCallback webrtcInteractionCallback;
    private WebrtcVoteCallback webrtcVoteCallback;

    /**
     * JSON key that getVoteId reads from a VOTE_START payload.
     */
    private static final String VOTE_ID_KEY = "id";
    /**
     * Main app listener; start() refuses to run without it, and lastRelease sets it to null.
     */
    private LiveMessageCallback cb;
    /**
     * Updated by clientCanChat; false makes sendMessage return -3 and makes a raise-hand request
     * report -1.
     */
    private boolean canChat = true;
    private boolean canOpenCamera = false;
    /**
     * Last online count that was reported, so onlineUsers posts only when the number changes;
     * clear() sets it back to 0 so the first count in a new room is always posted.
     */
    private int currentOnlineStudentCount = 0;
    private boolean isOne2More = true;//是否多人模式
    /**
     * Chooses in startByUrl between fetching the authorization over HTTP and handing the URL
     * straight to sdk.startDBYURL.
     */
    private boolean RequestHttp = true;
    /**
     * Timeout value passed to the sdk start calls and to requestAuthInfo.
     */
    private int timeout = 5000;
    /**
     * Set when the audio link reports an error, a reconnect or a poor network, and cleared in
     * startDBYSuccess; disposeStatucode uses it to report reconnection success only after a real
     * drop.
     */
    private boolean isreconnect;
    /**
     * Static, so every LivePlayer in the process shares one chat rate limit; it holds the time of
     * the last message that sendMessage accepted.
     */
    private static long lastChatTime;
    /**
     * Created on the first initRecordPcm and reused afterwards; while it is null,
     * isStarStudentAudioPushing reports false.
     */
    private AudioPublisher audioPublisher;
    /**
     * Created on the first initVideoRecord and reused afterwards; while it is null,
     * isStarStudentVideoPushing reports false.
     */
    private VideoPublisher videoPublisher;
    /**
     * Created by the first raiseHand. It records whether the last raise reached the server and a
     * server-side state: -1 after sending, 0 once the microphone is started, 2 once the camera is
     * started.
     */
    private RaiseHandBean raiseHandBean;
    /**
     * Set from the VOTE_START payload only in WebRTC courses, and sent with the chosen option in
     * VOTEMESSAGE.
     */
    private int mVoteItemID = -1;//-1代表当前没有进行的测验

    /**
     * Throws at once when no view is given. It binds the view and the player to each other before
     * init, and init keeps the application context rather than the one passed in.
     */
    public LivePlayer(Context context, LivePlayerView playerView) throws Exception {
        super(context);
        setLogType("TYPE_LIVE_PLAY : ");
        if (playerView == null) {
            throw new RuntimeException("传入的LivePlayerView不能为空");
        }
        mLivePlayerView = playerView;
        playerView.setPlayer(this);
        setPlayerViewListener(mLivePlayerView);
        init(context.getApplicationContext());
    }

    public void setDbLocalVideoCallback(DBLocalVideoCallback dbLocalVideoCallback) {
        this.dbLocalVideoCallback = dbLocalVideoCallback;
    }

    public void setMicRequestCallback(MicRequestCallback callback) {
        micRequestCallback = callback;
    }

    /**
     * The base init runs first, then this player registers itself as the sdk's WebRTC interaction
     * callback, marks itself live and sets up the thread handlers; the overridden initThreadHandle
     * also starts the periodic video check.
     */
    private void init(Context context) {
        super.init();
        sdk.setWebrtcInteractC_callback(this);
        isLive = true;
        mContext = context;
        initThreadHandle();
    }

    @Override
    public void setVideoServerInfo(String info) {
        // Analytics may not exist yet before a session succeeds, so the server info is dropped in
        // that case.
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.setCurrentVideoServerInfo(info);
        }
    }

    /**
     * Passes the device type to the sdk and does nothing when the sdk is null.
     */
    public void switchToDev(int devType) {
        if (sdk != null) {
            sdk.switchToDev(devType);
        }
    }

    /**
     * 此回调作为此类自身的具体实现，不再对调用者提供具体的接口
     *
     * @param micAudioData
     * @param length
     */
    @Override
    public void onGetPcmFrame(byte[] micAudioData, int length) {
        // After a stop or kick-off, microphone PCM frames are discarded instead of being handed to
        // the sdk.
        if (isdostop) {
            return;
        }
        if (sdk != null)
            sdk.recordAudioData(micAudioData, length);
    }

    @Override
    public void AudioOPenFail() {
        sendMessage2Main(LiveMessage.FAILE_MIC, 0, 0, null);
    }

    @Override
    public void cameraOpenFail() {
        sendMessage2Main(LiveMessage.FAILE_CAMERA, 0, 0, null);
    }

    /**
     * 此回调作为此类自身的具体实现，不再对调用者提供具体的接口
     * 本地采集的视频帧交给sdk做转换和录制
     *
     * @param data
     * @param length
     * @param displayRotation
     */
    @Override
    public void onPreviewFrame(byte[] data, int length, int displayRotation) {
        // Frames pass only while the sdk exists and the session is not stopped. The same buffer
        // goes first to transformLocalVideo and then to recordVideoData; the local named width
        // actually carries the buffer length, and the frame size comes from the static
        // VideoPublisher.CURRENT_WIDTH and CURRENT_HEIGHT, not from the frame.
        if (sdk != null && !isdostop) {
            byte[] ydata = data;
            int width = length;
            sdk.transformLocalVideo(ydata, width, VideoPublisher.CURRENT_WIDTH, VideoPublisher.CURRENT_HEIGHT, displayRotation);
            sdk.recordVideoData(data, length, VideoPublisher.CURRENT_WIDTH, VideoPublisher.CURRENT_HEIGHT, displayRotation);
        }
    }


    /**
     * Fetches the authorization JSON with a GET on the room URL. Every failure posts
     * START_DBY_RESULT with a ReqeuestAuthinfoFailedType code in arg1; a usable body goes through
     * setRoomInfoInner and then startByAuthinfo.
     */
    private void requestAuthInfo(String url, int timeout) {
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onFail(Exception e) {
                LogUtils.e(logType, "requestAuthInfo error:" + e.toString());
                getLogInfo("normal", "requestAuthInfo", "error:" + e.toString());
                sendMessage2Main(LiveMessage.START_DBY_RESULT, ReqeuestAuthinfoFailedType.REQUET_NET_ERROR, 0, null);
            }

            @Override
            public void onSuccess(String result) {
                // A null sdk at response time means the player was released while the request was
                // in flight, so a separate failure code is reported.
                if (sdk == null) {
                    int fail_type = ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_BACK_SDK_DESTROY;
                    LogUtils.e(logType, "skd null");
                    sendMessage2Main(LiveMessage.START_DBY_RESULT, fail_type, 0, null);
                    return;
                }

                // An empty body and a body that setRoomInfoInner rejects get different codes,
                // RESPONSE_EMPTY and RESPONSE_ERROR.
                if (!TextUtils.isEmpty(result)) {
                    if (setRoomInfoInner(result)) {
                        startByAuthinfo();
                    } else {
                        int fail_type = ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_ERROR;
                        LogUtils.e(logType, "requestAuthInfo onSuccess result null");
                        getLogInfo("normal", "requestAuthInfo", "error: response null ");
                        sendMessage2Main(LiveMessage.START_DBY_RESULT, fail_type, 0, null);
                    }
                } else {
                    int fail_type = ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_EMPTY;
                    LogUtils.e(logType, "requestAuthInfo onSuccess result null");
                    getLogInfo("normal", "requestAuthInfo", "error: response null ");
                    sendMessage2Main(LiveMessage.START_DBY_RESULT, fail_type, 0, null);

                }
            }
        });
    }

    /**
     * Returns -1, the "no quiz running" value, for a null payload or a missing id; optInt also
     * gives -1 for a value that is not numeric.
     */
    private int getVoteId(JSONObject json) {
        if (json == null) {
            return -1;
        }

        return json.optInt(VOTE_ID_KEY, -1);
    }

    /**
     * 2秒轮询检测界面视频断帧的地方
     */
    private void startCheckVideoThread() {
        // A single message is enough, because the async handler queues the next check itself every
        // 2000 ms.
        sendAsyThreadMessage(LiveMessage.START_VIDEO_CHECK_THREAD, 0, 0, null);//开启
    }

    /**
     * 长时间没有视频帧时通知界面destory
     */
    private void checkVideoStream() {
        doCheckVideoStream();
    }

    /**
     * For each handle in videoHandleUpdatesMap, the last-frame time is compared with now, and a
     * gap of 20000 ms or more hides that video. Example: last frame at 100000, check at 121000,
     * gap 21000, so it is hidden. With checks 2 s apart, a stall is caught between 20 and 22 s
     * after the last frame.
     */
    private void doCheckVideoStream() {
        if (videoHandleUpdatesMap != null) {
            Iterator<Integer> iterator = videoHandleUpdatesMap.keySet().iterator();
            long curTime = System.currentTimeMillis();
            while (iterator.hasNext()) {
                int handle = iterator.next();
                long perTime = videoHandleUpdatesMap.get(handle);
                if (curTime - perTime >= 20000L) {//20s
                    hideVideoPlayerByhandle(handle);
                }
            }
        }


    }

    /**
     * A teacher handle posts HIDE_VIDEO_FRAME with arg1 1 and a student handle posts it with 2.
     * Any other handle is hidden only when view binding is used, by posting a visibility change to
     * mHandler rather than touching the view on the worker thread.
     */
    private void hideVideoPlayerByhandle(int handle) {
        //有超过20秒的间隔无新视频刷新的画面，就将画面隐藏
        videoHandleUpdatesMap.put(handle, System.currentTimeMillis());//这里每次状态都更新一下，不然后面会每次循环都进去
        if (teacherVideoMap.containsValue(handle)) {
            sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, 1, 0, null);
            LogUtils.e(logType, "long time no video stream to destory teacher:" + handle);
        } else if (studentVideoMap.containsValue(handle)) {
            sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, 2, 0, null);
            LogUtils.e(logType, "long time no video stream to destory student:" + handle);
        } else {
            if (isUsedVideoViewBind()) {
                //这个时候这个handle就是非老师、又非学生
                LogUtils.e(logType, "long time no video stream to destory handle:" + handle);
                final GLSurfaceView glSurfaceView = getVideoGLFrameSurfaceByHandle(handle);
                // Cleared here as well, because this branch never reaches the HIDE_VIDEO_FRAME
                // case that normally clears it.
                videoFirstFrame.clear();
                if (glSurfaceView != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (glSurfaceView != null) {
                                glSurfaceView.setVisibility(View.GONE);//隐藏视频画面
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Ignores null messages and runs the base handler first, then maps each message code to an app
     * listener. Each listener is null-checked, so events for an unset listener are simply dropped.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        super.handleMessage(msg);
        int what = msg.what;
        switch (what) {
            // arg1 holds the sendanswerbroadcast return value, and only 1 counts as success.
            case LiveMessage.ANSWERCODE:
                int answer = msg.arg1;
                if (answerCallback != null) {
                    if (answer == 1) {
                        answerCallback.answerSuccess();
                    } else {
                        answerCallback.answerFial();
                    }
                }
                break;
            case LiveMessage.HIDE_VIDEO_FRAME:
                videoFirstFrame.clear();// 这里要清除掉数据，不然会造成有残影的bug
                if (videoCallback != null)
                    videoCallback.hidenVideo(msg.arg1);
                break;
            case LiveMessage.VIDEO_FRAME:
                videoFirstFrame.clear();
                if (videoCallback != null)
                    videoCallback.showvideo(msg.arg1);
                break;
            // The payload's "qt" field is the question type; types missing from
            // QuestionType.questionMap are not announced to cb. Ordinary courses announce every
            // start. WebRTC courses announce only when no quiz id is held; when one is held, they
            // reset voteResult and call webrtcVoteCallback.reset instead, and then store the new
            // id.
            case LiveMessage.VOTE_START:
                JSONObject json = (JSONObject) msg.obj;
                if (json == null) {
                    break;
                }

                // Replaced on each start so that counts from the previous quiz do not carry over
                // into processVoteInfo.
                voteResult = new JSONObject();
                int type = json.optInt("qt");
                // Needs roomInfoBean to be set; isWebrtcRoom decides from the stored course type.
                if (!isWebrtcRoom(roomInfoBean.getCourseType())) {
                    // 普通课程直接通知问卷开始
                    if (cb != null && QuestionType.questionMap.containsKey(type)) {
                        cb.voteStart(QuestionType.questionMap.get(type));
                    }

                } else {
                    // 互动课程，mVoteItemID为-1的时候为首次开启问卷，否则需要先重置
                    if (mVoteItemID == -1) {
                        if (cb != null && QuestionType.questionMap.containsKey(type)) {
                            cb.voteStart(QuestionType.questionMap.get(type));
                        }
                    } else {
                        if (voteResult != null) {
                            PlayerUtils.resetVoteInfo(voteResult);
                        }
                        if (webrtcVoteCallback != null) {
                            webrtcVoteCallback.reset(QuestionType.questionMap.get(type));
                        }

                    }
                    // 获取ID，用于回传数据时使用

                    mVoteItemID = getVoteId((JSONObject) msg.obj);
                }

                break;
            case LiveMessage.VOTE_END:
                resetVoteId();
                if (cb != null) {
                    cb.voteEnd();
                }

                break;
            case LiveMessage.VOTE:
                JSONObject jsonObject = (JSONObject) msg.obj;
                // Merges the incoming vote data with the running voteResult, and the listener
                // receives the merged object.
                jsonObject = PlayerUtils.processVoteInfo(jsonObject, voteResult);
                if (cb != null) {
                    cb.voteInfo(jsonObject);
                }
                break;
            case LiveMessage.VOTE_CLOSE:
                resetVoteId();
                if (cb != null) {
                    cb.voteClose();
                }
                break;
            case LiveMessage.TEACHER_STATUS:
                // arg1 of 1 means online; obj is the teacher invite code placed in front of the
                // status text.
                boolean flag = msg.arg1 == 1;

                if (cb != null) {
                    if (flag) {
                        cb.statusCode(300001, msg.obj + ":老师上线了");
                    } else {
                        cb.statusCode(300002, msg.obj + ":老师下线了");
                    }
                }
                break;
            // Posted by sendMessage when chat is too frequent, and reported as status 300003 with
            // empty text.
            case LiveMessage.CHAT_RATE_FREQ:
                if (cb != null) {
                    cb.statusCode(300003, "");
                }

                break;
            case LiveMessage.ONLINE_USER_COUNT:
                if (cb != null) {
                    // arg1 carries the count that onlineUsers stored.
                    cb.onlineUserCount(msg.arg1);
                }
                break;
            case LiveMessage.TEACHERONLINE:
                if (cb != null) {
                    cb.teacherOnline();
                }
                break;
            case LiveMessage.ALL_MEMBER_CHAT_DENY:
                if (cb != null) {
                    cb.statusCode(300005, "全员禁言");
                }
                break;
            case LiveMessage.MEMBER_CHAT_DENY:
                if (cb != null) {
                    cb.statusCode(300006, "你被老师禁言了");
                }
                break;
            case LiveMessage.SENDMESSAGES:
                // arg1 is the sendTextMsg result and obj is the text that was sent. Only a result
                // of 0 is echoed locally, as a ChatBean stamped with the current time and the flag
                // true. With chatMsgRefreshCallback set, the entry is added to the chat list and
                // the UI is refreshed; otherwise it goes to cb.handleContent.
                int resultCode = msg.arg1;
                String json2 = (String) msg.obj;
                try {
                    // 先转义不完整的%和加号，避免解码出错或加号变成空格
                    json2 = json2.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
                    json2 = URLDecoder.decode(json2, "UTF-8");
                    if (chatMsgRefreshCallback != null) {
                        if (resultCode == 0) {
                            // A role type of 0 is shown as 2; every other role type is kept as it
                            // is.
                            ChatBean bean = new ChatBean(roomInfoBean.getNickname(), roomInfoBean.getRoleType() == 0 ? 2 : roomInfoBean.getRoleType(), json2, System.currentTimeMillis(), true);
                            ArrayList<ChatBean> chatBeans = new ArrayList<>();
                            chatBeans.add(bean);
                            updateAllChatMsg(chatBeans);
                            notifyChatMsg2UI();
                        }
                    } else if (cb != null && resultCode == 0) {
                        ChatBean chatMessageEntity = new ChatBean(roomInfoBean.getNickname(), roomInfoBean.getRoleType() == 0 ? 2 : roomInfoBean.getRoleType(), json2, System.currentTimeMillis(), true);
                        cb.handleContent(chatMessageEntity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(logType, " LiveMessage.SENDMESSAGES UnsupportedEncodingException :" + e);
                }
                break;
            case LiveMessage.FAILE_CAMERA:
                if (cb != null) {
                    cb.statusCode(300009, "摄像头打开失败，请检查是否开启摄像头权限");
                }
                break;
            case LiveMessage.FAILE_MIC:
                if (cb != null) {
                    cb.statusCode(300010, "麦克风打开失败，请检查是否开启录音权限");
                }
                break;
            case LiveMessage.REQUEST_STUDENT_CAMERA:
                // Posted by requestStudentOpenCamera after it stores the requesting uid.
                if (raiseHandCallback != null) {
                    raiseHandCallback.requestCamera();
                }
                break;
            case LiveMessage.INIT_PUSH_AUDIO:
                // Main-thread half of initRecordPcm; the worker half starts the AudioPublisher.
                if (micRequestCallback != null) {
                    micRequestCallback.startSendMic();
                }
                break;
            case LiveMessage.DESTROY_PUSH_AUDIO:
                if (micRequestCallback != null) {
                    micRequestCallback.closeMic();
                }
                break;
            case LiveMessage.STOPDBY_RESULT:
                // Posted only when stopApi asked for a result (arg1 0); arg1 here carries the
                // stopDBY return value.
                if (cb != null) {
                    cb.statusCode(300011, "livePlaystopresult:" + msg.arg1);
                }
                break;
            case LiveMessage.INIT_PUSH_VIDEO:
                if (dbLocalVideoCallback != null) {
                    dbLocalVideoCallback.showLocalVideo();
                }
                break;
            case LiveMessage.DESTROY_PUSH_VIDEO:
                // Acts only if a VideoPublisher was ever created, and then also releases the local
                // preview renderer.
                if (videoPublisher != null) {
                    if (dbLocalVideoCallback != null) {
                        dbLocalVideoCallback.closeLocalVideo();
                    }
                    if (renderer_local_video != null) {
                        renderer_local_video.release();
                    }
                }
                break;
            case LiveMessage.RAISEHANDRESULT:
                // 1 means raised, 0 means failed, and anything else, including the -1 sent when
                // policy or a chat ban blocks raising, is treated as banned.
                int handResult = msg.arg1;
                if (raiseHandCallback != null) {
                    if (handResult == 1) {//举手成功
                        raiseHandCallback.handSuccess();
                    } else if (handResult == 0) {//举手失败
                        raiseHandCallback.handFail();
                    } else {//举手被禁止
                        raiseHandCallback.banHand();
                    }
                }

                break;
            case LiveMessage.DOWNHAND:
                if (raiseHandCallback != null) {
                    raiseHandCallback.downHand();
                }
                break;
            case LiveMessage.QUESTION_ANSWER:
                // arg1 comes from parseQACallback: 1 and 2 carry a list to add, 3 carries an id
                // string to remove, and any other type goes to dealMsgType with the raw string.
                if (qaCallback != null) {
                    switch (msg.arg1) {
                        case 1:
                        case 2:
                            qaCallback.addQa((List) msg.obj);
                            break;
                        case 3:
                            String removeID = (String) msg.obj;
                            qaCallback.removeQa(removeID);
                            break;
                        default:
                            if (dealMsgType != null) {
                                dealMsgType.dealMsg(msg.arg1, (String) msg.obj);
                            }
                    }

                }
                break;
            case LiveMessage.TEACHER_HANDED_FINISH_CLASS:
                BaseCallback baseCallback = this.cb;
                if (baseCallback != null) {
                    // Reports status 300015 with the localized "teacher finished class" string.
                    baseCallback.statusCode(300015, getStringByid(R.string.course_error_teacher_finish_class));
                }
                break;
            case LiveMessage.DENY_PUBLIC_CHAT:
                if (roomPolicyConfigChangeCallback != null) {
                    // Forwards the denyPublicChat value that initRoomActivityPolicy stored in
                    // configMap before posting this message.
                    roomPolicyConfigChangeCallback.roomPolicyConfigChanged("denyPublicChat", RoomPolicyConfig.configMap.get("denyPublicChat"));
                }
                break;
            case LiveMessage.CLIENT_ON_LINE:
                if (cb != null) {
                    // obj is the nickname passed to clientOnline.
                    cb.statusCode(300016, "" + msg.obj);
                }
                break;
            case LiveMessage.WEBRTC_CAMERA_AUDIO_INVITE:
                if (webrtcInteractionCallback != null) {
                    // arg1 is the interaction type from getTypeInteraction, and obj is the queue
                    // entry that isInviteInteraction matched.
                    WebrtcInteractionBean.Bean bean = (WebrtcInteractionBean.Bean) msg.obj;
                    webrtcInteractionCallback.receiveInteractionInvite(msg.arg1, bean.fromUserRole, bean.fromUserName);
                }
                break;
            case LiveMessage.WEBRTC_INTERACTION_STATE_CHANGE:
                if (webrtcInteractionCallback != null) {
                    webrtcInteractionCallback.onVideoSateChange((WebrtcInteractionBean) msg.obj);
                }
                break;
            case LiveMessage.WEBRTC_INTERACTION_RESULT:
                if (webrtcInteractionCallback != null) {
                    InteractionResultBean bean = (InteractionResultBean) msg.obj;
                    webrtcInteractionCallback.dealInteractionResult(msg.arg1, bean);

                }
                break;
            case LiveMessage.CLOSE_AUDIO_VIDEO_RESULT:
                // arg1 is 1 when the close request failed and 0 when it succeeded, the reverse of
                // the boolean the sdk returned.
                if (cb != null) {
                    cb.statusCode(300014, msg.arg1 + "");
                }
                break;
            case LiveMessage.WEBRTC_CAMERA_AUDIO_JOINED:
                if (webrtcInteractionCallback != null) {
                    // obj is a type string that getTypeInteraction converts before it reaches the
                    // listener.
                    webrtcInteractionCallback.hasJoinedInteraction(JsonObjectCreate.getTypeInteraction((String) msg.obj));
                }
                break;
            default:
                break;
        }

    }


    /**
     * 此回调作为此类自身的具体实现，不再对调用者提供具体的接口
     *
     */
    @Override
    public void clientOnline(String nickName, String role, int playRoleType) {

        // After the base handling, the worker sends camera and microphone requests through
        // JSENDONLINE, and the app is told the nickname through CLIENT_ON_LINE.
        super.clientOnline(nickName, role, playRoleType);
        sendAsyThreadMessage(LiveMessage.JSENDONLINE, 0, 0, null);
        sendMessage2Main(LiveMessage.CLIENT_ON_LINE, 0, 0, nickName);
    }

    @Override
    public void teacherStatus(boolean isOnLine, String teacherInviteCode) {
        // The online flag travels as arg1 (1 or 0) and the invite code as obj.
        sendMessage2Main(LiveMessage.TEACHER_STATUS, isOnLine ? 1 : 0, 0, teacherInviteCode);
    }

    /**
     * 此回调作为此类自身的具体实现，不再对调用者提供具体的接口
     */
    @Override
    public void onlineUsers(int num) {
        // Counts are posted only when denyOnlineNumber is missing, empty or "false"; any other
        // value suppresses them. Example: 12 posted, 12 again ignored, 13 posted with both args
        // set to 13.
        String string = RoomPolicyConfig.configMap.get("denyOnlineNumber");
        // 如果configMap中没有此属性或者值为false,就不做限制
        if (TextUtils.isEmpty(string) || string.equals("false")) {

            if (currentOnlineStudentCount != num) {
                currentOnlineStudentCount = num;//如果在线人数数据没有更新，就不进行通知
                sendMessage2Main(LiveMessage.ONLINE_USER_COUNT, num, num, null);
            }
        }

    }

    /**
     * 发送白板的绘制数据
     *
     * @param drawPointBeanArrayList
     */
    private void sendDrawLine(final ArrayList<DrawPointBean> drawPointBeanArrayList) {
        // Skipped in 1vN rooms, without an sdk, or when the points cannot be converted; otherwise
        // the float array goes to the sdk with its length.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        if (sdk == null) {
            return;
        }

        float[] data = PlayerUtils.changeLine(drawPointBeanArrayList);
        if (data == null) {
            return;
        }
        sdk.publicDrawLineMsg(data, data.length);
    }

    /**
     * A stroke the user drew on the whiteboard goes out on the async thread.
     */
    @Override
    public void publicDrawLineMsg(ArrayList<DrawPointBean> list) {
        // The list itself is queued, not copied, so it is read later on the worker thread when
        // sendDrawLine converts it.
        sendAsyThreadMessage(LiveMessage.JSENDDRAWLINEMESSAGE, 0, 0, list);
    }

    /**
     * Does nothing once lastRelease has set mHandler to null, so sdk callbacks that arrive after
     * release are dropped.
     */
    private void sendMessage2Main(int what, int i1, int i2, Object o) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = i1;
            message.arg2 = i2;
            message.obj = o;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void setRoomInfoBean(RoomInfoBean roomInfoBean) {
        // The environment correction runs only after the base has stored the new bean.
        super.setRoomInfoBean(roomInfoBean);
        correctEnvirmentByUrl();//校正服务器
    }

    /**
     * Returns false when the JSON does not parse or its success field is not the string "true".
     * Otherwise it stores the bean, the course type and the raw JSON, then the teacher uid and
     * room id, then the role. It returns false when the nested authInfo is null or the role is
     * empty, but fields already set stay set. A non-numeric role is caught and leaves the role
     * unchanged while still returning true.
     */
    private boolean setRoomInfoInner(String result) {
        AuthInfoBean authInfoBean = JsonUtils.GsonToBean(result, AuthInfoBean.class);
        if (authInfoBean == null || !"true".equals(authInfoBean.getSuccess())) {
            return false;
        }
        roomInfoBean.setAuthInfoBean(authInfoBean);
        roomInfoBean.setCourseType(authInfoBean.getCourseType());
        roomInfoBean.setAuthInfo(result);//这里将授权数据保存下来后面会用到
        if (authInfoBean.getAuthInfo() != null) {
            roomInfoBean.setTeacherUid(authInfoBean.getAuthInfo().getTeacherUniqueUserId());
            roomInfoBean.setRoomId(authInfoBean.getAuthInfo().getRoomId());
        }

        //拿到此次进入房间的角色
        try {
            if (authInfoBean.getAuthInfo() == null) {
                return false;
            }
            if (TextUtils.isEmpty(authInfoBean.getAuthInfo().getUserRole())) {
                return false;
            }
            roomInfoBean.setRoleType((Integer.parseInt(authInfoBean.getAuthInfo().getUserRole())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }


    @Deprecated
    public void setAuth(String partnerID, String appKey) {
        // Without a bean, a room-id style bean is built from only these two credentials; otherwise
        // only the two fields of the existing bean change.
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(null, true, partnerID, appKey, null, 2, null).generateRoomInfoBean();
        } else {
            roomInfoBean.setPartnerId(partnerID);
            roomInfoBean.setAppkey(appKey);
        }

        LogUtils.d(logType, "pid : " + partnerID);
    }

    public void setLiveMessageCallback(LiveMessageCallback liveMessageCallback) {
        // Also registered with the base, so base-level status callbacks reach the same listener.
        cb = liveMessageCallback;
        setBasecallback(cb);
    }

    public void setLivePlayerView(LivePlayerView playerView) {
        // A null view is ignored; the previous view is replaced without being destroyed.
        if (playerView == null) {
            return;
        }
        mLivePlayerView = playerView;
        playerView.setPlayer(this);
        setPlayerViewListener(mLivePlayerView);
    }

    public void setReconnectionCallback(ReconnectionCallback callback) {
        reconnectcb = callback;
    }

    /**
     * Needs a LiveMessageCallback and the main thread. Without network it calls
     * networkNotConnected and starts nothing; otherwise it shows loading and lets the worker run
     * startdby, whose outcome arrives as START_DBY_RESULT.
     */
    public void start() throws Exception {
        if (cb == null) {
            throw new RuntimeException("LiveMessageCallback=null");
        }
        UIThreadCheck.checkIsOnMainThread();
        if (!ConnectUtils.CheckNetWork(mContext)) {
            cb.networkNotConnected();
            return;
        }
        cb.loading();
        sendAsyThreadMessage(LiveMessage.JSTARTDBY, 0, 0, null);
    }

    /**
     * The argument only decides whether the stop result is reported: true posts STOPDBY_RESULT and
     * false does not. The return of 0 is immediate; the real stopDBY result arrives only through
     * that message.
     */
    public int stopApi(boolean needDestoryTeacherAndStudentAV) {
        isdostop = true;
        sendAsyThreadMessage(LiveMessage.JSTOPDBY, needDestoryTeacherAndStudentAV ? 0 : 1, 0, null);
        return 0;
    }

    /**
     * Same as stopApi(true): the stop result is reported.
     */
    public int stopApi() {
        isdostop = true;
        sendAsyThreadMessage(LiveMessage.JSTOPDBY, 0, 0, null);
        return 0;
    }

    /**
     * Set when startdby begins, so that startDBYSuccess can send the entry duration to analytics.
     * Example: start at 1000 and success at 3500 give 2500 ms.
     */
    private long enterRoomStartTime;

    private void startdby() {
        if (sdk == null) {
            getLogInfo("normal", "startdby", "startdby sdk null ");
            return;
        }
        enterRoomStartTime = System.currentTimeMillis();
        // 1 enters by invite code, 2 by URL, 3 by stored authinfo, and 4 by room id, which builds
        // a URL and continues as 2. Any other value starts nothing and posts no result.
        switch (roomInfoBean.getEnterRoomWay()) {
            case 1:
                startByInviteCode();
                break;
            case 3:
                boolean b = setRoomInfoInner(roomInfoBean.getAuthInfo());
                if (b) {
                    startByAuthinfo();
                } else {
                    int codes = ReqeuestAuthinfoFailedType.REQUET_AUTHINFO_RESPONSE_ERROR;
                    sendMessage2Main(LiveMessage.START_DBY_RESULT, codes, 0, null);
                }
                break;
            case 2:
                startByUrl();
                break;
            case 4:
                startByRoomid();
                break;
        }
    }

    private void startByRoomid() {
        // The role type is turned into a string for the generated URL, which is saved as the entry
        // URL before the URL path runs.
        String url = AuthInfoUtils.generateUrl(roomInfoBean.getAppkey(), roomInfoBean.getPartnerId(), roomInfoBean.getRoomId(), roomInfoBean.getUid(), roomInfoBean.getNickname(), roomInfoBean.getRoleType() + "");
        roomInfoBean.setEnterRoomUrl(url);
        startByUrl();
    }

    private void startByUrl() {
        // An illegal URL reports status 300013 and returns before setJoinRoomType. In the HTTP
        // branch, setJoinRoomType runs right after the request is issued, before any response
        // arrives.
        if (!checkURLLegality(roomInfoBean.getEnterRoomUrl())) {
            statusCode(300013);
            return;
        }
        if (!RequestHttp) {
            int result = sdk.startDBYURL(roomInfoBean.getEnterRoomUrl(), timeout);
            getLogInfo("normal", "startDBYURL", "lessonUrl:" + roomInfoBean.getEnterRoomUrl(), "timeout:" + timeout + ",result:" + result);
            LogUtils.d(logType, "startDBYURL : lessonUrl:" + roomInfoBean.getEnterRoomUrl() + ",timeout:" + timeout + ",result:" + result);
            sendMessage2Main(LiveMessage.START_DBY_RESULT, result, 0, null);
        } else {
            requestAuthInfo(roomInfoBean.getEnterRoomUrl(), timeout);
        }
        sdk.setJoinRoomType(roomInfoBean.getEnterRoomUrl());
    }

    /**
     * Stops any earlier session, applies domain, protocol and policy defaults, then per-course
     * settings: WebRTC courses change the streaming protocol and Opus audio, and course type "5"
     * turns fetching off (0) while every other type uses 1. Returns the start result, or
     * Integer.MIN_VALUE when the sdk is null, in which case result 0 is posted.
     */
    private int startByAuthinfo() {
        if (sdk != null) {
            int lastStopResult = sdk.stopDBY();
            sdk.switchDomain(DBYHelper.getInstance().isUsedDBNetDomain());
            sdk.switchProtocol(DBYHelper.getInstance().isUseHttpsProtocol());
            RoomPolicyConfig.setDefaultValue();
            if (roomInfoBean != null) {
                sdk.setStreamingProtocol(isWebrtcRoom(roomInfoBean.getCourseType()));
                sdk.setAudioOpusEncoding(isWebrtcRoom(roomInfoBean.getCourseType()));
                sdk.setFetching(!"5".equals(roomInfoBean.getCourseType()) ? 1 : 0);
            }
            // Cleared before the start, so that publisher frames flow to the sdk again after an
            // earlier stop.
            isdostop = false;
            int result = sdk.startDBYByAuthInfo(roomInfoBean.getAuthInfo(), timeout);
            getLogInfo("normal", "startByAuthinfo result:" + result);
            sendMessage2Main(LiveMessage.START_DBY_RESULT, result, 0, null);
            LogUtils.d(logType, "startByAuthinfo : result:" + result + ",lastStopResult:" + lastStopResult);
            return result;
        } else {
            sendMessage2Main(LiveMessage.START_DBY_RESULT, 0, 0, null);
            LogUtils.d(logType, "startByAuthinfo : sdk null");
            return Integer.MIN_VALUE;
        }

    }

    /**
     * Exchanges the invite code and nickname for authorization; a failed request and an unusable
     * response both post START_DBY_RESULT 901.
     */
    private void startByInviteCode() {
        final String inviteCode = roomInfoBean.getInviteCode();
        final String nickname = roomInfoBean.getNickname();
        GetAuthInfoHelper.getAuthInfoByCode(inviteCode, nickname, new AuthInfoCallback() {

            @Override
            public void getAuthInfoFailed(Exception e) {
                sendMessage2Main(LiveMessage.START_DBY_RESULT, 901, 0, null);
                LogUtils.d(logType, "startDBYCode : inviteCode:" + inviteCode + ",nickname:" + nickname + ",result:" + 901);
                getLogInfo("normal", "startDBYCode", "yaoqingCode:" + inviteCode, "nickname:" + nickname, "timeout:" + timeout + ",result:" + 901);
            }

            @Override
            public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String result) {
                // The parsed bean parameter is not used; the raw string is parsed again by
                // setRoomInfoInner.
                if (setRoomInfoInner(result)) {
                    startByAuthinfo();
                } else {

                    // Reuses the failure callback so that both failure paths post the same 901
                    // code and log line.
                    getAuthInfoFailed(new Exception("request authinfo failed by code:" + result));
                }
            }
        });
    }

    @Override
    public void startDBYSuccess() {
        // A fresh session clears the reconnect flag and the chat module before analytics start
        // with the elapsed entry time.
        isreconnect = false;
        if (chatModule != null) {
            chatModule.clear();
        }
        if (sdk == null) {
            return;
        }
        initAnalysisCollectUtils();
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.start();
            mAnalysisCollectUtils.sendEnv(roomInfoBean.getEnterRoomUrl(), System.currentTimeMillis() - enterRoomStartTime);
        }
    }

    public void startPullQA() {
        // The worker sends a customListFetch request, and the answers come back through
        // parseQACallback.
        sendAsyThreadMessage(LiveMessage.PULL_QUESTION_ANSWER_DATA, 0, 0, null);
    }

    /**
     * Returns -1 when QuickClickControl blocks the tap; otherwise it queues the request and
     * returns 0, and the real outcome arrives as RAISEHANDRESULT. The bean is created first so the
     * worker can record the result in it.
     */
    public int raiseHand() {
        if (QuickClickControl.isForbiddenRaiseHandTrigerSDK()) {
            return -1;
        }
        if (raiseHandBean == null) {
            raiseHandBean = new RaiseHandBean();
        }
        sendAsyThreadMessage(LiveMessage.JRAISEHAND, 0, 0, null);
        return 0;
    }

    /**
     * 收到放手消息，是自己且没有处于举手成功的状态时通知界面
     *
     * @param uid
     */
    @Override
    public void clientDownHand(String uid) {
        // Ignored while the own uid is unknown, and ignored when the last raise succeeded and the
        // server has since started the microphone (0) or camera (2). Otherwise only a down-hand
        // for this user's own uid is shown.
        if (TextUtils.isEmpty(roomInfoBean.getUid())) {
            return;
        }
        if (raiseHandBean != null && raiseHandBean.raiseHand2ServerResult && raiseHandBean.raiseHandServer2ClientState != -1) {
            return;
        }
        if (roomInfoBean.getUid().equals(uid)) {
            sendMessage2Main(LiveMessage.DOWNHAND, 0, 0, null);
        }
    }

    @Override
    public boolean disposeStatucode(int code) {
        if (cb == null) {
            return false;
        }
        switch (code) {
            case StatusCode.AUDIO_CONNECT_OK:
                if (reconnectcb != null && isreconnect) {
                    reconnectcb.reconnectedSuccess();
                }
                LogUtils.d(logType, "AUDIO_CONNECT_OK ");
                break;
            case StatusCode.AUDIO_CONNECT_ERR:
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.reconnectError();
                }
                LogUtils.d(logType, "AUDIO_CONNECT_ERRs ");
                break;
            case StatusCode.AUDIO_RECONNECT:
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.reconnecting();
                }
                LogUtils.d(logType, "AUDIO_RECONNECT ");
                break;
            case StatusCode.NET_ERROR:
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.netIsPoor();
                }
                LogUtils.d(logType, "NET_ERROR ");
                break;
            case StatusCode.NET_OK:
                if (reconnectcb != null) {
                    reconnectcb.netIsFine();
                }
                LogUtils.d(logType, "NET_OK ");
                break;
            default:
                break;
        }
        super.disposeStatucode(code);
        return true;
    }


    @Override
    public BaseAsyCalback getAsycallback() {
        return new AsyCalback();
    }

    /**
     * Runs every sdk call away from the UI side. After the base handling, all messages are dropped
     * while the sdk is null, and the method always returns false.
     */
    public class AsyCalback extends BaseAsyCalback {
        @Override
        public boolean handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sdk == null) {
                return false;
            }
            int what = msg.what;
            switch (what) {
                case LiveMessage.TASK_THREAD_INIT_PUSH_AUDIO:
                    startPushLocalAudio();
                    break;
                case LiveMessage.TASK_THRAD_INIT_PUSH_VIDEO:
                    startPushLocalVideo();
                    break;
                case LiveMessage.TASK_THRAD_DESTROY_PUSH_VIDEO:
                    releaseLocalVideo();
                    break;
                case LiveMessage.TASK_THRAD_DESTROY_PUSH_AUDIO:
                    releaseLocalAudio();
                    break;
                case LiveMessage.START_VIDEO_CHECK_THREAD:
                    // Each run queues the next one 2000 ms later, so the single message from
                    // startCheckVideoThread keeps the check going.
                    checkVideoStream();
                    sendAsyThreadMessageDelay(LiveMessage.START_VIDEO_CHECK_THREAD, 0, 0, null, 2 * 1000);
                    break;
                case LiveMessage.OPEN_AUDIO_VIDEO:
                    if (sdk != null) {
                        sdk.sendCamReq(true);
                        sdk.sendMicReq(true);
                    }
                    break;
                case LiveMessage.JSTARTDBY:
                    startdby();
                    break;
                case LiveMessage.SENDTEXTMESSAGE:
                    // The sent text comes back in SENDMESSAGES so the main side can echo it with
                    // the result code.
                    String s = (String) msg.obj;
                    int result = sdk.sendTextMsg(s);
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.stutterChat((String) msg.obj, mContext.getApplicationContext());
                    }
                    sendMessage2Main(LiveMessage.SENDMESSAGES, result, 0, s);
                    break;
                case LiveMessage.JSTOPDBY:
                    // Also closes every pending HTTP request, including an authorization fetch
                    // still in flight; the result is posted only when arg1 is 0.
                    int stopResult = sdk.stopDBY();
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.clientOffline();
                        mAnalysisCollectUtils.stop();
                    }
                    OkhttpUtils.getInstance().closeAllRequest();
                    if (msg.arg1 == 0) {
                        sendMessage2Main(LiveMessage.STOPDBY_RESULT, stopResult, 0, null);
                    }
                    LogUtils.e(logType, "stopResult：" + stopResult + ",msg.arg1 is leave:" + (msg.arg1 == 0));
                    break;
                case LiveMessage.VOTEMESSAGE:
                    int option = msg.arg1;
                    // WebRTC courses send the stored quiz id together with the option; other
                    // courses send only the option.
                    if (isWebrtcRoom(roomInfoBean.getCourseType())) {
                        int sendResult = sdk.sendanswerbroadcast(JsonObjectCreate.getVoteJson(mVoteItemID, option));
                        sendMessage2Main(LiveMessage.ANSWERCODE, sendResult, 0, null);
                    } else {
                        sendMessage2Main(LiveMessage.ANSWERCODE, sdk.sendanswerbroadcast(JsonObjectCreate.getVoteJson(option)), 0, null);
                    }

                    break;
                case LiveMessage.JSENDONLINE:
                    // Resets first-frame tracking for the new session before any media requests
                    // are sent.
                    videoFirstFrame.clear();//开启dby的时候重置值
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.clientOnline();
                    }
                    // Outside 1vN rooms, an allowed role asks for both camera and microphone. In
                    // 1vN rooms only media already being pushed is requested again, and video
                    // wins: a user pushing both sends only the camera request.
                    if (!roomInfoBean.isRoomType1vN()) {
                        if (PlayerUtils.checkSendAV(roomInfoBean.getRoleType())) {
                            sdk.sendCamReq(true);
                            sdk.sendMicReq(true);
                            LogUtils.d(logType, "sendCamReq sendMicReq true");
                        }
                    } else {
                        if (PlayerUtils.checkSendAV(roomInfoBean.getRoleType())) {
                            if (isStarStudentVideoPushing()) {
                                sdk.sendCamReq(true);
                                LogUtils.d(logType, "sendCamReq " + " true");
                            } else if (isStarStudentAudioPushing()) {
                                sdk.sendMicReq(true);
                                LogUtils.d(logType, "sendMicReq " + " true");
                            }
                        }
                    }
                    break;
                case LiveMessage.JSENDDRAWLINEMESSAGE:
                    sendDrawLine((ArrayList<DrawPointBean>) msg.obj);
                    break;
                case LiveMessage.JPAUSE:
                    // Publishers are paused only if they are currently pushing; the sdk and
                    // analytics are paused in every case.
                    if (isStarStudentAudioPushing() && audioPublisher != null) {
                        audioPublisher.setPause(true);
                    }
                    if (isStarStudentVideoPushing() && videoPublisher != null) {
                        videoPublisher.setPause(true);
                    }
                    sdk.pauseApi();

                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.pause();
                    }
                    break;
                case LiveMessage.JRECOVY:
                    if (isStarStudentAudioPushing() && audioPublisher != null) {
                        audioPublisher.setPause(false);
                    }
                    if (isStarStudentVideoPushing() && videoPublisher != null) {
                        videoPublisher.setPause(false);
                    }
                    sdk.recoveryApi();
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.resume();
                    }
                    break;
                case LiveMessage.JRAISEHAND:
                    String denyRaiseHand = RoomPolicyConfig.configMap.get("denyRaiseHand");
                    // Because && binds tighter than ||, this reads as (policy value is "true") or
                    // chat is disabled; either one posts -1 without contacting the sdk.
                    if (denyRaiseHand != null && denyRaiseHand.equals("true") || !canChat) {
                        sendMessage2Main(LiveMessage.RAISEHANDRESULT, -1, 0, null);
                        break;
                    }
                    int handResult = sdk.raiseHand();
                    if (raiseHandBean != null) {
                        // Records success only for a result of 1, and sets the server state to -1
                        // until the microphone or camera start changes it.
                        raiseHandBean.raiseHand2ServerResult = handResult == 1;
                        raiseHandBean.raiseHandUid = roomInfoBean.getUid();
                        raiseHandBean.raiseHandServer2ClientState = -1;
                    }
                    sendMessage2Main(LiveMessage.RAISEHANDRESULT, handResult, 0, null);
                    // 15秒后发送放手消息
                    sendAsyThreadMessageDelay(LiveMessage.CLEAN_HAND_LIST, 0, 0, null, 15000);
                    break;
                case LiveMessage.JSENDMICREQ:
                    sdk.sendMicReq(msg.arg1 == 1);
                    break;

                case LiveMessage.OPEN_MY_CAMERA:
                    // arg1 is the state chosen in setUserCameraStatus, sent together with the uid
                    // of the teacher who made the last request.
                    String data = PlayerUtils.setSendMyCameraJson(cameraTeacherId, msg.arg1);
                    sdk.sendMsgByJson(Constants.STUDENT_OPEN_CAMERA, data);
                    break;
                case LiveMessage.CLEAN_HAND_LIST:
                    sdk.sendMsgByJson(Constants.DOWNHAND, PlayerUtils.getDownHandStr(roomInfoBean.getUid()));
                    break;
                case LiveMessage.OPEN_VIDEO_REC:
                    sdk.sendReceivedVideoReq(msg.arg1 == 1);
                    break;
                case LiveMessage.CLOSE_AUDIO_VIDEO:
                    // Returns without posting any result when the own uid is empty, so the
                    // listener hears nothing in that case.
                    boolean isCloseResult = false;
                    if (sdk == null) {
                        return false;
                    }
                    if (TextUtils.isEmpty(roomInfoBean.getUid())) {
                        LogUtils.e(logType, "CLOSE_AUDIO_VIDEO:" + "uid null");
                        return false;
                    }
                    isCloseResult = sdk.requestCloseLocalAudioVideo(roomInfoBean.getUid());
                    sendMessage2Main(LiveMessage.CLOSE_AUDIO_VIDEO_RESULT, !isCloseResult ? 1 : 0, 0, null);
                    LogUtils.e(logType, "CLOSE_AUDIO_VIDEO result:" + isCloseResult);
                    break;
                case LiveMessage.MIC_AUDIO_REQUEST:
                    // arg1 0 sends true and any other value sends false; closeWebRtcLocalAudio
                    // uses 1 to withdraw.
                    boolean isAccess = msg.arg1 == 0;
                    LogUtils.e(logType, "MIC_AUDIO_REQUEST:" + isAccess);

                    if (sdk != null) {
                        sdk.sendMicRequest(isAccess);
                    }

                    break;
                case LiveMessage.PULL_QUESTION_ANSWER_DATA:
                    if (sdk != null) {
                        sdk.sendWebRtcWithResult(1872, "customListFetch", "QUESTION_AND_ANSWER");
                    }
                    break;
                case LiveMessage.STUDENT_ACCEPT_INTERACTION:
                    // arg1 0 accepts and 1 refuses; arg2 is the interaction type that goes into
                    // the uid json.
                    boolean isStarToPush = msg.arg1 == 0;
                    int withIndex = msg.arg2;
                    if (isStarToPush) {
                        sdk.sendWebRtcWithResult(1840, "AcceptInteraction",
                                JsonObjectCreate.getTypeUidJson(withIndex, roomInfoBean.getUid()));
                    } else {
                        sdk.sendWebRtcWithResult(1824, "AbortInteraction",
                                JsonObjectCreate.getTypeUidJson(withIndex, roomInfoBean.getUid()));
                    }
                    break;
                case LiveMessage.WEBRTC_INTERACTION:
                    if (sdk != null) {
                        // arg1 picks the action: 0 queries the list (state 0 sends 1797, any other
                        // 1798), 1 joins the queue, 2 leaves it and 3 quits the interaction; arg2
                        // is the type or state. Any other arg1 sends nothing.
                        int laststatus = msg.arg1;
                        int state = msg.arg2;

                        if (laststatus == 0) {
                            sdk.sendWebRtcWithResult(state == 0 ? 1797 : 1798, "InteractionStat",
                                    JsonObjectCreate.getTypeInteraction4C(state));
                        } else if (laststatus == 1) {
                            sdk.sendWebRtcWithResult(1808, "ReqInteraction",
                                    JsonObjectCreate.getRequestJoinJson(roomInfoBean.getUid(), roomInfoBean.getNickname(), "2", state));
                        } else if (laststatus == 2) {
                            sdk.sendWebRtcWithResult(1824, "AbortInteraction",
                                    JsonObjectCreate.getLeaveQueue(state, roomInfoBean.getUid()));
                        } else if (laststatus == 3) {
                            sdk.sendWebRtcWithResult(1856, "QuitInteraction",
                                    JsonObjectCreate.getQuitAudioOrVideoByType(state, roomInfoBean.getUid()));
                        }
                    }
                    break;
                default:
                    break;

            }
            return false;
        }

    }

    /**
     * 此回调作为此类自身的具体实现，不再对调用者提供具体的接口
     */
    @Override
    public void clientkickOff() {
        // The flag is set first so that frames stop at once, then closing is requested and the
        // session is stopped without posting STOPDBY_RESULT.
        isdostop = true;//将标志位置为true
        closeLocalAudioVideo();
        stopApi(false);

        super.clientkickOff();
    }

    /**
     * 此回调作为此类自身的具体实现，不再对调用者提供具体的接口
     *
     */
    @Override
    public void audioState(int state) {
        // Sends the audio state to analytics with the own uid; nothing else happens with it.
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0, 1, roomInfoBean.getUid(), state + "");
        }
    }

    @Override
    public void dealInteractionResult(int type, String result) {
        // A result that does not parse is dropped without notifying the listener.
        InteractionResultBean bean = JsonUtils.GsonToBean(result, InteractionResultBean.class);
        if (bean == null) {
            return;
        }
        sendMessage2Main(LiveMessage.WEBRTC_INTERACTION_RESULT, type, 0, bean);
    }

    /**
     * 发送答题选项，经异步线程中转发送
     *
     * @param option 抢答参数
     */
    public void vote(final int option) {
        // Does nothing without an sdk; the outcome arrives through ANSWERCODE.
        if (sdk == null) {
            return;
        }
        sendAsyThreadMessage(LiveMessage.VOTEMESSAGE, option, 0, null);
    }

    /**
     * 发送聊天的消息
     *
     * @param message 要发送的聊天内容
     */
    public int sendMessage(String message) {
        // Return codes, checked in this order: -1 empty, -2 public chat denied, -3 user muted, -4
        // sent too soon, -5 over 256 characters, 0 queued. A 0 only means the text was queued;
        // delivery is reported through SENDMESSAGES.
        if (TextUtils.isEmpty(message)) {
            return -1;
        }
        String string = RoomPolicyConfig.configMap.get("denyPublicChat");
        if (!TextUtils.isEmpty(string) && "true".equals(string)) {
            sendMessage2Main(LiveMessage.ALL_MEMBER_CHAT_DENY, 0, 0, null);
            return -2;
        }
        if (!canChat) {
            sendMessage2Main(LiveMessage.MEMBER_CHAT_DENY, 0, 0, null);
            return -3;
        }
        long nowTime = System.currentTimeMillis();
        long sendChat = nowTime - lastChatTime;
        String string1 = RoomPolicyConfig.configMap.get("sendChatRate");
        // The policy value is in seconds and defaults to 1. Example: rate "3", last send at 10000,
        // now 12500, gap 2500 < 3000, so -4 is returned.
        int maxSendTime = string1 == null ? 1 : Integer.parseInt(string1);  // 默认配置1秒只能发送一条消息


        if (sendChat < maxSendTime * 1000) {
            Message message1 = Message.obtain();
            message1.what = LiveMessage.CHAT_RATE_FREQ;
            mHandler.sendMessage(message1);
            return -4;
        } else {
            // 消息长度限制
            if (message.length() > 256) {
                return -5;
            }
            sendAsyThreadMessage(LiveMessage.SENDTEXTMESSAGE, 0, 0, message);
            // Updated only when a message is actually queued, so refused attempts do not restart
            // the wait.
            lastChatTime = nowTime;//每次发送后更新最后一次发送的时间
            return 0;
        }
    }

    public int setUserCameraStatus(int status) {
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        // 300012 maps to 0, 200013 maps to 100, and every other status maps to 200.
        int sendState = status == 300012 ? 0 : status == 200013 ? 100 : 200;
        sendAsyThreadMessage(LiveMessage.OPEN_MY_CAMERA, sendState, 0, null);
        return 0;
    }

    @Override
    public void requestStudentOpenCamera(String uid) {
        // Stored for the later OPEN_MY_CAMERA reply before the app is asked.
        cameraTeacherId = uid;
        sendMessage2Main(LiveMessage.REQUEST_STUDENT_CAMERA, 0, 0, null);
    }

    public int openVideoRec(boolean open) {
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        // Returns -1 when rapid calls are blocked; otherwise the flag is sent on the worker as 1
        // or 0.
        int isOpen = open ? 1 : 0;
        sendAsyThreadMessage(LiveMessage.OPEN_VIDEO_REC, isOpen, 0, null);
        return 0;
    }

    /**
     * 释放播放器资源
     */
    @Override
    public void release() {
        // The sdk callback is detached after the local cleanup. stopDBY then runs on a pool thread
        // only when no stop was issued earlier.
        super.release();
        lastRelease();
        if (sdk != null) {
            sdk.setCallback(null);
            if (!isdostop) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        sdk.stopDBY();
                    }
                });
            }
        }
    }

    private void lastRelease() {
        // Stops video publishing, empties and drops mHandler so that later sendMessage2Main calls
        // do nothing, drops cb, destroys the view and the image loader, and requests garbage
        // collection.
        BitmapUtils.cleanBitmap();
        if (videoPublisher != null) {
            videoPublisher.stopPublishVideo();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (cb != null) {
            cb = null;
        }
        if (mLivePlayerView != null) {
            mLivePlayerView.destory();
            mLivePlayerView = null;
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();//手动触发系统的垃圾回收
    }

    @Override
    public void pause() {
        // Publishers and the sdk are paused on the worker, and the room log snapshot is taken
        // here.
        super.pause();
        sendAsyThreadMessage(LiveMessage.JPAUSE, 0, 0, null);
        getLogInfo("normal", "pause");
        LogMessageUtil.getRoomInfo(roomInfoBean.getRoomId(), roomInfoBean.getUid(), logMessageBeanList);
    }

    @Override
    public void recovery() {
        super.recovery();
        sendAsyThreadMessage(LiveMessage.JRECOVY, 0, 0, null);
        getLogInfo("normal", "recovery");
    }

    public void canClientDraw(boolean canDraw) {
        // Drawing permission is not changed in 1vN rooms.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        if (mLivePlayerView != null) {
            mLivePlayerView.getValsafenDrawView().canClientDraw(canDraw);
        }
    }

    public void changePreview() {
    }

    public void openLocalAudioVideoFor1v1() {
        // Not used in 1vN rooms; the worker asks for both camera and microphone.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        sendAsyThreadMessage(LiveMessage.OPEN_AUDIO_VIDEO, 0, 0, null);
    }

    public void isLand(boolean isLand) {
        if (videoPublisher != null) {
            videoPublisher.isLand(isLand);
        }
    }

    @Override
    public void initRoomActivityPolicy(HashMap<String, String> config) {
        // announceContent goes straight to cb, videoPosition is parsed to an int for the position
        // listener (non-numeric values are ignored), and every other key is stored in the static
        // configMap. Any denyPublicChat entry, whatever its value, posts DENY_PUBLIC_CHAT, and
        // denyOnlineNumber equal to "true" posts HIDE_ONLINE_USER_COUNT.
        if (config == null) {
            return;
        }
        Iterator<String> iterator = config.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String o = config.get(next);

            //公告内容直接回调，不存放在configMap中
            if ("announceContent".equals(next)) {
                if (cb != null) {
                    cb.handleAnnounceMessage(o);
                }
            } else if ("videoPosition".equals(next)) {//学生摄像头位置调整
                if (videoPositionChange != null) {
                    try {
                        int videoPosition = Integer.parseInt(o);
                        videoPositionChange.videoPositionChange(videoPosition);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {//其余配置进入configMap
                RoomPolicyConfig.configMap.put(next, o);
            }

            if ("denyOnlineNumber".equals(next) && o.equals("true")) {
                sendMessage2Main(LiveMessage.HIDE_ONLINE_USER_COUNT, 0, 0, null);
            } else if ("denyPublicChat".equals(next)) {
                //公屏聊天配置变化的通知
                sendMessage2Main(LiveMessage.DENY_PUBLIC_CHAT, 0, 0, null);
            }

        }

    }

    public LivePlayerView getLivePlayerView() {
        return mLivePlayerView;
    }

    public void setWeaterMarkText(String text, int displaytime) {
        // Forwards the text and display time to the draw view, and does nothing without a view.
        if (mLivePlayerView != null) {
            mLivePlayerView.getValsafenDrawView().setWatermarkContent(text, displaytime);
        }
    }

    @Override
    public void clearWhenStartEnterAnotherRoomWithSamePlayer() {
        // When the same player enters another room, the view gets the blackboard background and
        // its presentation is cleared.
        super.clearWhenStartEnterAnotherRoomWithSamePlayer();
        if (mLivePlayerView != null) {
            mLivePlayerView.setPlayerBackground(R.drawable.blackboard);
            mLivePlayerView.presentationClean();
        }
    }


    @Override
    public String initRecordPcm() {
        if (audioPublisher == null) {
            audioPublisher = new AudioPublisher();//创建新的实例
        }
        if (raiseHandBean != null) {
            raiseHandBean.raiseHandServer2ClientState = 0;
        }
        sendAsyThreadMessage(LiveMessage.TASK_THREAD_INIT_PUSH_AUDIO, 0, 0, null);
        sendMessage2Main(LiveMessage.INIT_PUSH_AUDIO, 0, 0, null);
        getLogInfo("normal", "initRecordPcm");

        return roomInfoBean.getUid();
    }

    @Override
    public String initVideoRecord() {
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1, 1, roomInfoBean.getUid(), "");
        }
        if (videoPublisher == null) {
            videoPublisher = new VideoPublisher(mContext);
        }
        if (raiseHandBean != null) {
            raiseHandBean.raiseHandServer2ClientState = 2;
        }
        sendAsyThreadMessage(LiveMessage.TASK_THRAD_INIT_PUSH_VIDEO, 0, 0, null);
        sendMessage2Main(LiveMessage.INIT_PUSH_VIDEO, 0, 0, null);
        getLogInfo("normal", "initVideoRecord");

        return roomInfoBean.getUid();
    }

    /**
     * 停止本地视频推流
     */
    @Override
    public void destoryVideoRecord() {
        // Reports the switch-off to analytics, stops publishing on the worker and closes the local
        // view on the main side.
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1, 2, roomInfoBean.getUid(), "");
        }
        sendAsyThreadMessage(LiveMessage.TASK_THRAD_DESTROY_PUSH_VIDEO, 0, 0, null);
        sendMessage2Main(LiveMessage.DESTROY_PUSH_VIDEO, 0, 0, null);
        getLogInfo("normal", "destoryVideoRecord");
    }

    @Override
    public void destroyRecordPcm() {
        sendAsyThreadMessage(LiveMessage.TASK_THRAD_DESTROY_PUSH_AUDIO, 0, 0, null);
        sendMessage2Main(LiveMessage.DESTROY_PUSH_AUDIO, 0, 0, null);
        getLogInfo("normal", "destroyRecordPcm");
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0, 2, roomInfoBean.getUid(), "");
        }
    }

    public void setQaCallback(QACallback callback) {
        qaCallback = callback;
    }

    public void setAnswerCallback(AnswerCallback callback) {
        answerCallback = callback;
    }

    public void setRaiseHandCallback(RaiseHandCallback callback) {
        raiseHandCallback = callback;
    }

    @Override
    public void destroyVideoPlayer(int uid) {
        int i = 0;
        if (teacherVideoMap != null && teacherVideoMap.containsValue(uid)) {
            i = 1;
        }
        if (studentVideoMap != null && studentVideoMap.containsValue(uid)) {
            i = 2;
        }
        if (!isUsedVideoViewBind()) {
            sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, i, 0, null);
        }
        super.destroyVideoPlayer(uid);
    }

    public void setDealMsgType(DealMsgType msgType) {
        dealMsgType = msgType;
    }


    public void sendMicReq(boolean isAuthinfo) {
        // true travels as arg1 1 and false as 0.
        sendAsyThreadMessage(LiveMessage.JSENDMICREQ, isAuthinfo ? 1 : 0, 0, null);
    }

    @Override
    public void clientCanChat(boolean cancchat) {
        canChat = cancchat;
    }

    private void closeWebRtcLocalAudio() {
        // arg1 1 makes the worker call sendMicRequest(false).
        sendAsyThreadMessage(LiveMessage.MIC_AUDIO_REQUEST, 1, 0, null);
    }

    public void setRoomPolicyConfigChangeCallback(RoomPolicyConfigChangeCallback callback) {
        roomPolicyConfigChangeCallback = callback;
    }


    private void startPushLocalAudio() {
        // This player is registered as the PCM sink before publishing starts, so onGetPcmFrame
        // receives the first frames.
        if (audioPublisher != null) {
            audioPublisher.setAudioCallback(this);
            audioPublisher.startPublishAudio();
        }
        if (webrtcInteractionCallback != null) {
            webrtcInteractionCallback.startPushLocalAudio();
        }
    }

    /**
     * Relies on initVideoRecord having created the publisher before it queued this work.
     */
    private void startPushLocalVideo() {
        canOpenCamera = true;
        videoPublisher.setFrameCallback(this);
        videoPublisher.startPublishVideo();
    }

    public int getPreViewWidth() {
        return VideoPublisher.CURRENT_WIDTH;
    }

    public int getPreViewHeight() {
        return VideoPublisher.CURRENT_HEIGHT;
    }

    /**
     * 关闭音视频上课的时候调用这个方法
     */
    public int closeLocalAudioVideo() {
        if (isStarStudentVideoPushing() || isStarStudentAudioPushing()) {
            if (isWebrtcRoom(roomInfoBean.getCourseType())) {
                if (!isStarStudentVideoPushing()) {
                    sendAsyThreadMessage(LiveMessage.WEBRTC_INTERACTION, 3, 1, null);
                } else {
                    sendAsyThreadMessage(LiveMessage.WEBRTC_INTERACTION, 3, 0, null);
                }
            } else {
                sendAsyThreadMessage(LiveMessage.CLOSE_AUDIO_VIDEO, 0, 0, null);
            }
        }
        return 0;
    }


    /**
     * false while no publisher was ever created; otherwise the publisher's own pushing state.
     */
    public boolean isStarStudentVideoPushing() {

        if (videoPublisher == null) {
            return false;
        } else return videoPublisher.isPushing();
    }

    public boolean isStarStudentAudioPushing() {

        if (audioPublisher == null) {
            return false;
        } else return audioPublisher.isPushing();
    }

    @Override
    public void initThreadHandle() {
        // The video check loop is started only once the base has set up the worker handler.
        super.initThreadHandle();
        startCheckVideoThread();
    }

    @Override
    public void clear() {
        super.clear();
        // Resetting the count makes the next onlineUsers value always be posted.
        currentOnlineStudentCount = 0;
        getLogInfo("normal", "clear");
    }

    public void setVideoPositionChange(VideoPositionChange positionChange) {
        videoPositionChange = positionChange;
    }

    @Override
    public void clientBroadcast(HashMap<String, String> clientBroadcast) {
        // The "t" entry is mapped to a message code through ClassRoomEventType.eventMap, and types
        // that are not in the map are dropped. Empty or malformed "json" still posts the message,
        // with a null obj.
        if (clientBroadcast == null) {
            return;
        }
        String jsonStr = clientBroadcast.get("json");
        String type = clientBroadcast.get("t");
        if (ClassRoomEventType.eventMap != null && ClassRoomEventType.eventMap.containsKey(type)) {
            int msgWhat = ClassRoomEventType.eventMap.get(type);
            JSONObject msg2 = null;
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    msg2 = new JSONObject(jsonStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(logType, "clientBroadcast : JSONException " + e);
            }
            sendMessage2Main(msgWhat, 0, 0, msg2);
        }
    }


    /**
     * arg1 0 means accept; arg2 carries the interaction type.
     */
    public void acceptWebrtcInteraction(int type) {
        sendAsyThreadMessage(LiveMessage.STUDENT_ACCEPT_INTERACTION, 0, type, null);
    }

    /**
     * arg1 1 means refuse; arg2 carries the interaction type.
     */
    public void refuseWebrtcInteraction(int type) {
        sendAsyThreadMessage(LiveMessage.STUDENT_ACCEPT_INTERACTION, 1, type, null);
    }

    /**
     * Action 1 in the WEBRTC_INTERACTION case: join the queue for the given type.
     */
    public void requestWebrtcJoinInteractionQueue(int type) {
        sendAsyThreadMessage(LiveMessage.WEBRTC_INTERACTION, 1, type, null);
    }

    /**
     * Action 2 in the WEBRTC_INTERACTION case: leave the queue for the given type.
     */
    public void leaveWebrtcInteractionQueue(int type) {
        sendAsyThreadMessage(LiveMessage.WEBRTC_INTERACTION, 2, type, null);
    }


    public void setWebrtcInteractionCallback(WebrtcInteractionCallback webrtcInteractionCallback) {
        this.webrtcInteractionCallback = webrtcInteractionCallback;
    }

    public void exchangeCamera(int type) {
        // Not used in 1vN rooms; only works once a VideoPublisher exists.
        if (roomInfoBean.isRoomType1vN()) {
            return;
        }
        if (videoPublisher != null) {
            videoPublisher.exchangeCamera(type);
        }
    }

    public void setWebrtcVoteCallback(WebrtcVoteCallback webrtcVoteCallback) {
        this.webrtcVoteCallback = webrtcVoteCallback;
    }

    public void getWebrtcInteractionCameraList() {
        // Action 0 with state 0 in WEBRTC_INTERACTION queries the camera list.
        sendAsyThreadMessage(LiveMessage.WEBRTC_INTERACTION, 0, 0, null);
    }

    public void getWebrtcInteractionAudioList() {
        // Action 0 with state 1 in WEBRTC_INTERACTION queries the audio list.
        sendAsyThreadMessage(LiveMessage.WEBRTC_INTERACTION, 0, 1, null);
    }

    @Override
    public synchronized void parseCarmeListCallback(WebrtcInteractionBean bean) {
        if (bean == null) {
            return;
        }
        WebrtcInteractionBean.Bean interactList = isInviteInteraction(bean);
        if (interactList != null) {
            //收到老师或助教的邀请
            sendMessage2Main(LiveMessage.WEBRTC_CAMERA_AUDIO_INVITE, JsonObjectCreate.getTypeInteraction(bean.type), 0, interactList);
        }
        if (JsonObjectCreate.getTypeInteraction(bean.type) == 0) {
            if (needStartLocalVideo(bean)) {
                isOnVideoRtc = true;//打开摄像头
                if (!isStarStudentVideoPushing()) {
                    sdk.sendCamReq(true);
                }
            } else {
                isOnVideoRtc = false;//关闭摄像头
                if (isStarStudentVideoPushing()) {
                    sdk.sendCamReq(false);
                }
            }
        } else if (JsonObjectCreate.getTypeInteraction(bean.type) == 1) {//音频互动
            if (needStartLocalVideo(bean)) {
                if (!isStarStudentAudioPushing()) {
                    sdk.sendMicRequest(true);
                }
            } else {
                if (!isOnVideoRtc) {
                    closeWebRtcLocalAudio();
                }
            }
        }

        sendMessage2Main(LiveMessage.WEBRTC_INTERACTION_STATE_CHANGE, 0, 0, bean);
    }

    @Override
    public void parseQACallback(int type, String result) {
        // 1 parses a JSON array, 2 a single object, 3 extracts an id; any other type is passed on
        // raw.
        if (type == 1) {
            sendMessage2Main(LiveMessage.QUESTION_ANSWER, type, 0, JsonParseHelper.parseJsonArrayString(result));
        } else if (type == 2) {
            sendMessage2Main(LiveMessage.QUESTION_ANSWER, type, 0, JsonParseHelper.parseJson(result));
        } else if (type == 3) {
            sendMessage2Main(LiveMessage.QUESTION_ANSWER, type, 0, JsonParseHelper.getID(result));
        } else {
            sendMessage2Main(LiveMessage.QUESTION_ANSWER, type, 0, result);
        }
    }

    /**
     * true only for a uid known in uidBeanHashMap whose role type is 4.
     */
    private boolean inviteFromAssiant(String inviteUId) {
        if (uidBeanHashMap == null) {
            return false;
        }
        if (!uidBeanHashMap.containsKey(inviteUId)) {
            return false;
        }
        if (uidBeanHashMap.get(inviteUId).roleType == 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first queue entry for this user (who must also be in uidBeanHashMap) that has a
     * sender name and role and was sent by the teacher uid or by a role-4 user; otherwise null.
     */
    private WebrtcInteractionBean.Bean isInviteInteraction(WebrtcInteractionBean inteactionLists) {

        if (inteactionLists.inqueue == null) {
            return null;
        }
        String selfUid = roomInfoBean.getUid();
        if (TextUtils.isEmpty(selfUid)) {
            return null;
        }
        for (WebrtcInteractionBean.Bean bean : inteactionLists.inqueue) {
            //自己在队列中且邀请信息完整时，只接受老师或助教的邀请
            if (selfUid.equals(bean.userId) && uidBeanHashMap.containsKey(bean.userId)) {
                if (!TextUtils.isEmpty(bean.fromUserName) && !TextUtils.isEmpty(bean.fromUserRole)) {
                    if (bean.fromUserId.equals(roomInfoBean.getTeacherUid())) {
                        return bean;
                    } else if (inviteFromAssiant(bean.fromUserId)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * true when the own uid is in the joined list; used for both camera and audio lists.
     */
    private boolean needStartLocalVideo(WebrtcInteractionBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.joined == null) {
            return false;
        }
        for (WebrtcInteractionBean.Bean interactList : bean.joined) {
            if (interactList.userId.equals(roomInfoBean.getUid())) {//自己在已加入列表中
                return true;
            }

        }
        return false;
    }

    /**
     * 重置当前问卷ID
     */
    private void resetVoteId() {
        mVoteItemID = -1;
    }

    /**
     * Clears the camera flag before stopping; does nothing when no publisher was created.
     */
    private void releaseLocalVideo() {
        if (videoPublisher != null) {
            canOpenCamera = false;
            videoPublisher.stopPublishVideo();
        }
    }

    private void releaseLocalAudio() {
        // Stops the microphone, then tells the WebRTC listener even when no AudioPublisher
        // existed.
        if (audioPublisher != null) {
            audioPublisher.stopPublishAudio();
        }
        if (webrtcInteractionCallback != null) {
            webrtcInteractionCallback.stopPushLocalAudio();
        }
    }

    @Deprecated
    public void setPlayInfo(String uid, String roomID, String nickName, int roleType, boolean is1vN, LiveMessageCallback liveMessageCallback) {
        cb = liveMessageCallback;
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(nickName, is1vN, null, null, roomID, roleType, uid).generateRoomInfoBean();
        } else {
            roomInfoBean.setNickname(nickName);
            roomInfoBean.setRoomType1vN(is1vN);
            roomInfoBean.setRoomId(roomID);
            roomInfoBean.setRoleType(roleType);
            roomInfoBean.setUid(uid);
        }

        setBasecallback(cb);
    }

    @Deprecated
    public void setPlayInfo(String code, String nickName, boolean is1vN, LiveMessageCallback liveMessageCallback) {
        cb =  liveMessageCallback;
        roomInfoBean = new RoomInfoBean.RoomInfoTypeInviteCode(nickName, is1vN, code).generateRoomInfoBean();
        setBasecallback(cb);
        LogUtils.d(logType, "code : " + code + ",nickname:" + nickName);
    }

    @Deprecated
    public void setPlayInfo(String authinfo, String nickName) {
        // Does not set a callback; the course type is read from the authinfo at once, so
        // isWebrtcRoom gives the right answer before start.
        roomInfoBean = new RoomInfoBean.RoomInfoTypeAuthinfo(nickName, isOne2More, authinfo).generateRoomInfoBean();
        AuthInfoBean authInfoBean = JsonUtils.GsonToBean(roomInfoBean.getAuthInfo(), AuthInfoBean.class);
        if (authInfoBean != null) {
            roomInfoBean.setCourseType(authInfoBean.getCourseType());
        }

    }

    @Deprecated
    public void setPlayInfo(String playerURL, String nickName, boolean is1vN) {
        // Goes through setRoomInfoBean, so the environment correction runs, unlike the other
        // overloads that assign roomInfoBean directly.
        setRoomInfoBean(new RoomInfoBean.RoomInfoTypeURL(nickName, is1vN, playerURL).generateRoomInfoBean());
        LogUtils.d(logType, "url : " + playerURL + ",nickname:" + nickName);
    }
}
