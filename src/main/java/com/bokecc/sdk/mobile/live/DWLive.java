/*
 * Keeps the log-in and play state of one process-wide room. startLogin runs two requests in turn,
 * the account log-in and then the room's configuration, and stores the response that the getters
 * read only when both succeed. startPlay needs that response: it registers a PublishHandler,
 * connects the room session, then fetches stream addresses at once or whenever a broadcast starts.
 * The listener field holds the one given to startPlay until stop clears it, and the send and
 * lottery methods read the viewer and log-in info, so they need a finished log-in first.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.config.LiveConfig;
import com.bokecc.sdk.mobile.live.config.LoginResponse;
import com.bokecc.sdk.mobile.live.core.socket.callback.PublishCallback;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.manager.chat.LiveCustomEmojiManager;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveDigestBean;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.request.LivePlayUrlRequest;
import com.bokecc.sdk.mobile.live.request.LoginRequest;
import com.bokecc.sdk.mobile.live.request.LotteryCommitRequest;
import com.bokecc.sdk.mobile.live.request.LotteryWinRequest;
import com.bokecc.sdk.mobile.live.request.RoomLoginRequest;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.session.SocketIOHelper;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The live room: log in, then play with a listener that hears everything the room's socket
 * carries; chat, questions, questionnaires, practices and lotteries go out through the room's
 * session and requests. Callbacks come on the main thread.
 */
public class DWLive {
    private static final String TAG = "DWLive";
    /** The key of the room's socket address in the log-in answer, and the socket's namespace. */
    private static final String SOCKET_PROTOCOL = "primary";
    private static final String SOCKET_NAMESPACE = "chat";
    /**
     * Created eagerly; every caller shares its log-in and listener state.
     */
    private static final DWLive INSTANCE = new DWLive();

    /** How the viewer moves through documents: following the teacher, or freely. */
    public enum DocModeType {
        NORMAL_MODE, FREE_MODE
    }

    /**
     * Set at the start of every log-in, even one that then fails; the lottery requests read its
     * user and room ids.
     */
    private LoginInfo loginInfo;
    /**
     * Null until both log-in steps succeed, and every room getter returns null while it is.
     */
    private LoginResponse loginResponse;
    private LiveConfig liveConfig;
    /**
     * The listener given to startPlay; stop clears it so that answers arriving later are dropped.
     */
    private DWLiveListener listener;
    private LotteryAction lotteryAction;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in to the room, then reads the room's configuration; the listener hears the room,
     * viewer, template and broadcast state, or why it failed.
     */
    public void startLogin(final LoginInfo info, final DWLiveLoginListener loginListener) {
        loginInfo = info;
        // Clearing the old state first means a failed or pending re-login leaves the getters
        // returning null instead of the previous room.
        loginResponse = null;
        liveConfig = null;
        new LoginRequest(info, new RequestCallback<LoginResponse>() {
            @Override
            public void onSuccess(final LoginResponse response) {
                // The second step needs the viewer key from the first log-in answer.
                new RoomLoginRequest(response.getViewer().getKey(), info.getUserId(), info.getRoomId(),
                        new RequestCallback<LiveConfig>() {
                            @Override
                            public void onSuccess(LiveConfig config) {
                                // Both are stored before the emoji download and the listener run,
                                // because startEmojiDownload reads the viewer through getViewer.
                                loginResponse = response;
                                liveConfig = config;
                                startEmojiDownload();
                                loginListener.onLogin(response.getTemplateInfo(), response.getViewer(),
                                        response.getRoomInfo(), response.getPublishInfo());
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // A failure in either step reaches the login listener as
                                // LOGIN_FAILED with the server's message; the numeric code is not
                                // passed on.
                                loginListener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, msg));
                            }
                        });
            }

            @Override
            public void onFailure(int code, String msg) {
                loginListener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, msg));
            }
        });
    }

    private void startEmojiDownload() {
        LiveCustomEmojiManager emojis = LiveCustomEmojiManager.getInstance();
        emojis.setConfig(getViewer().getKey(), loginInfo.getUserId(), loginInfo.getRoomId());
        // Emojis are downloaded only when the manager reports them enabled after setConfig.
        if (emojis.isEmojiEnabled()) {
            emojis.startDownload();
        }
    }

    /**
     * Joins the room's socket with the listener and, while the room broadcasts, fetches the
     * stream's addresses for {@link DWLiveListener#onLivePlayUrl}.
     */
    public void startPlay(final DWLiveListener liveListener) {
        listener = liveListener;
        if (loginResponse == null) {
            liveListener.onException(new DWLiveException(ErrorCode.NOT_LOGIN, "not logged in"));
            return;
        }
        LiveRoomSession session = LiveRoomSession.getInstance();
        // Set before session.start so the session has a handler from its first event.
        session.setPublishCallback(new PublishHandler());
        try {
            String url = SocketIOHelper.buildLiveUrl(loginResponse.getSocketParams(), getViewer(),
                    loginResponse.isHttps(), SOCKET_PROTOCOL, SOCKET_NAMESPACE);
            session.start(url, liveListener, getRoomInfo(), getTemplateInfo(), getViewer(), false, 0,
                    loginInfo.getRoomId(), loginInfo.getUserId(), getViewer().getKey());
        } catch (Exception e) {
            // Any failure while building the socket address or starting the session reaches the
            // listener as CONNECT_SERVICE_FAILED, and no address is fetched.
            ELog.e(TAG, "startPlay " + e);
            liveListener.onException(new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, String.valueOf(e.getMessage())));
            return;
        }
        // Addresses are fetched at once only if the room was already broadcasting at log-in; a
        // later start arrives through PublishHandler.onPublishStream.
        if (loginResponse.getPublishInfo().isPublishing()) {
            fetchPlayUrl();
        }
    }

    /**
     * Reads the stored log-in, so it runs only after startPlay has passed its log-in check.
     */
    private void fetchPlayUrl() {
        new LivePlayUrlRequest(loginInfo.getUserId(), loginInfo.getRoomId(), getViewer().getKey(),
                new RequestCallback<LivePlayUrlInfo>() {
                    @Override
                    public void onSuccess(LivePlayUrlInfo info) {
                        // The listener is read when the answer arrives, so after stop it is null
                        // and the answer is dropped.
                        if (listener != null) {
                            listener.onLivePlayUrl(info);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, msg));
                        }
                    }
                });
    }

    /** Leaves the room's socket; the log-in stays. */
    public void stop() {
        // The log-in fields stay, so startPlay can be called again without a new log-in.
        LiveRoomSession session = LiveRoomSession.getInstance();
        session.release();
        session.release2();
        listener = null;
    }

    /** Sends a message to the room's public chat. */
    public void sendPublicChatMsg(String msg) {
        LiveRoomSession.getInstance().notifyTemplate(listener, getTemplateInfo(), msg);
    }

    /** Asks the teacher a question. */
    public void sendQuestionMsg(String msg) {
        try {
            LiveRoomSession.getInstance().dispatchTemplateEvent(listener, getTemplateInfo(), getViewer(), msg);
        } catch (JSONException e) {
            ELog.e(TAG, "sendQuestionMsg " + e);
        }
    }

    /** Submits answers (the questionnaire's JSON answer list) to a published questionnaire. */
    public void sendQuestionnaireAnswer(SocketQuestionnaireHandler.QuestionnaireListener questionnaireListener,
                                        String questionnaireId, String answers) {
        LiveRoomSession.getInstance().submitQuestionnaire(questionnaireListener, getViewer(), getRoomInfo(), false,
                loginInfo.getUserId(), questionnaireId, answers);
    }

    /** Submits the chosen option ids of a practice; the check arrives at onPracticeSubmitResult. */
    public void sendPracticeAnswer(String practiceId, ArrayList<String> options) {
        LiveRoomSession.getInstance().onViewerListUpdated(getViewer(), listener, practiceId, options);
    }

    /** Asks for how the room answered a practice; it arrives at onPracticStatis. */
    public void getPracticeStatis(String practiceId) {
        LiveRoomSession.getInstance().removeViewer(getViewer(), listener, practiceId);
    }

    /** Asks for a practice's ranking; it arrives at onPracticRanking. */
    public void getPracticeRanking(String practiceId) {
        LiveRoomSession.getInstance().onViewerAdded(getViewer(), listener, practiceId);
    }

    /** Asks for the viewer's part in a drawn lottery. */
    public void getLotteryOwn(String lotteryId, final BaseCallback<LotteryWinInfo> callback) {
        // Needs a finished log-in, because it reads the viewer's key, which is missing until
        // startLogin succeeds.
        new LotteryWinRequest(loginInfo.getUserId(), loginInfo.getRoomId(), lotteryId, getViewer().getKey(),
                new RequestCallback<LotteryWinInfo>() {
                    @Override
                    public void onSuccess(LotteryWinInfo info) {
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The request's failure code is dropped; only its message reaches the
                        // callback.
                        callback.onError(msg);
                    }
                });
    }

    /** Sends a winner's answers to the lottery's asked fields. */
    public void commitLottery(String lotteryId, List<LotteryCommitInfo> infos, final BaseCallback<String> callback) {
        new LotteryCommitRequest(loginInfo.getUserId(), loginInfo.getRoomId(), lotteryId, getViewer().getKey(), infos,
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        callback.onSuccess(msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onError(msg);
                    }
                });
    }

    public RoomInfo getRoomInfo() {
        return loginResponse == null ? null : loginResponse.getRoomInfo();
    }

    public TemplateInfo getTemplateInfo() {
        return loginResponse == null ? null : loginResponse.getTemplateInfo();
    }

    public Viewer getViewer() {
        return loginResponse == null ? null : loginResponse.getViewer();
    }

    public PublishInfo getPublishInfo() {
        return loginResponse == null ? null : loginResponse.getPublishInfo();
    }

    public LiveDigestBean getLiveDigestInfo() {
        // A new digest is built from the stored configuration on every call; it is null until
        // log-in completes.
        return liveConfig == null ? null : new LiveDigestBean(liveConfig);
    }

    public LotteryAction getLotteryAction() {
        return lotteryAction;
    }

    public void setLotteryAction(LotteryAction action) {
        lotteryAction = action;
    }

    /** Lottery events are checked for repeats of the last one. */
    public boolean getLotteryRepetition() {
        // Returns true whatever the room's state.
        return true;
    }

    /** Tells the listener when the broadcast starts (with its addresses) and ends. */
    private class PublishHandler implements PublishCallback {
        @Override
        public void onPublishStream() {
            // PublishHandler acts only on a broadcast's start and end and ignores the other
            // session events. Each start fetches fresh addresses, so a restarted broadcast gives
            // the listener a new onLivePlayUrl.
            fetchPlayUrl();
        }

        @Override
        public void onEndStream(boolean endNormal) {
            if (listener != null) {
                listener.onStreamEnd(endNormal);
            }
        }

        @Override
        public void onAuthorized() {
        }

        @Override
        public void onChangeToSender() {
        }

        @Override
        public void onChangeToReceiver() {
        }

        @Override
        public void onAnnouncement(boolean removed, String announcement) {
        }

        @Override
        public void onNickNameChange(String nickName) {
        }

        @Override
        public void onStartPunch(PunchAction punchAction) {
        }

        @Override
        public void onStopPunch(PunchAction punchAction) {
        }

        @Override
        public void onBanStateChanged(boolean banned) {
        }

        @Override
        public void onKickedOut() {
        }
    }
}
