/*
 * Runs one live-room socket session shared process-wide through getInstance. start stores the
 * room, viewer and template state and calls connect(url), unless the inherited socket is already
 * connected. When shouldConnect is set, onPrepare adds the event callbacks declared here and
 * builds the handler objects, passing each one this session and the state stored at that moment;
 * incoming events then reach PublishCallback, RoomSettingCallback, DWLiveListener or the handlers.
 * Outgoing requests go through the handlers and do nothing until onPrepare has built them. A
 * configuration event fills receivingCounts, and onMessage counts arrivals only for event names
 * listed there.
 */
package com.bokecc.sdk.mobile.live.session;

import android.text.TextUtils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.socket.base.AbstractSocketClient;
import com.bokecc.sdk.mobile.live.socket.base.EventCallback;
import com.bokecc.sdk.mobile.live.core.socket.SocketClient;
import com.bokecc.sdk.mobile.live.core.socket.callback.ConnectionCallback;
import com.bokecc.sdk.mobile.live.core.socket.callback.DocumentListener;
import com.bokecc.sdk.mobile.live.core.socket.callback.PublishCallback;
import com.bokecc.sdk.mobile.live.core.socket.callback.RoomSettingCallback;
import com.bokecc.sdk.mobile.live.socket.handler.PracticeHandler;
import com.bokecc.sdk.mobile.live.socket.handler.QuestionHandler;
import com.bokecc.sdk.mobile.live.socket.handler.SocketChatHandler;
import com.bokecc.sdk.mobile.live.socket.handler.SocketEventHandler;
import com.bokecc.sdk.mobile.live.socket.handler.SocketQuestionnaireRegistrar;
import com.bokecc.sdk.mobile.live.socket.handler.SocketRoomHandler;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;
import com.bokecc.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the socket, url, connect and addEventListener members from AbstractSocketClient, and
 * implements SocketClient so the handlers can register their callbacks through then and on.
 */
public class LiveRoomSession extends AbstractSocketClient implements SocketClient {
    /**
     * Static slot passed to PatchProxy.proxy; while PatchProxy reports the call as unsupported,
     * each guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the single instance; by Java class-initialisation rules it is created the first time
     * SingletonHolder is touched, which is the first getInstance call that falls through to get().
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static LiveRoomSession get() {
            return instance;
        }

        /**
         * Built with the no-argument constructor, so every field starts at its declared default
         * (shouldConnect true, receivingCounts empty) until start is called.
         */
        private static LiveRoomSession instance = new LiveRoomSession();

        private SingletonHolder() {
        }
    }

    /**
     * Returns PatchProxy's result when it reports the call as supported; otherwise returns the
     * holder's instance, so repeated calls return the same object.
     */
    public static LiveRoomSession getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 426, new Class[]{}, LiveRoomSession.class);
        if (proxyResult.isSupported) {
            return (LiveRoomSession) proxyResult.result;
        }
        return SingletonHolder.get();
    }

    private final String logTag = LiveRoomSession.class.getSimpleName();
    /**
     * Receives the connection-state events forwarded by onConnect, onConnecting, onDisconnect,
     * onReconnect, onReconnecting and onReconnectFailed; each of these does nothing while it is
     * null.
     */
    private ConnectionCallback connectionCallback;
    /**
     * Read when each anonymous callback fires, so a later setPublishCallback reaches them, but
     * initHandlers passes its current value to the room handler only once.
     */
    private PublishCallback publishCallback;
    /**
     * Target of the five speak callbacks and passed to the room-setting listener in initHandlers;
     * the speak callbacks test it before reading their argument.
     */
    private RoomSettingCallback sendCallback;
    /**
     * When null at initHandlers time, the draw, page-change and animation listeners are never
     * registered.
     */
    private DocumentListener streamController;
    private DWLiveListener liveListener;
    private RoomInfo roomInfo;
    private int sessionType;
    private String roomId;
    private String userId;
    private String userToken;
    private TemplateInfo templateInfo;
    private Viewer viewer;
    private boolean autoPlay;
    /**
     * Set to true by start and to false by restart; onPrepare registers callbacks and builds
     * handlers only while it is true.
     */
    private boolean shouldConnect = true;
    private SocketRoomHandler socketBinder;
    private SocketChatHandler chatHandler;
    private SocketEventHandler speakHandler;
    private QuestionHandler templateHandler;
    private PracticeHandler viewerHandler;
    private SocketQuestionnaireRegistrar questionnaireHandler;

    // events named in the server configuration's report, counted as they arrive
    private HashMap<String, Integer> receivingCounts = new HashMap<>();

    /**
     * Builds the six handler objects and registers their listeners, passing this session plus the
     * current liveListener, publishCallback, sendCallback, templateInfo, viewer and autoPlay
     * values, so start and the setters must run before it for handlers to see non-null state. It
     * is only reached from onPrepare when shouldConnect is true; until then every handler field
     * stays null and the delegating methods below do nothing.
     */
    private void initHandlers() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 436, new Class[]{}, Void.TYPE).isSupported) {
            this.chatHandler = new SocketChatHandler();
            this.speakHandler = new SocketEventHandler();
            this.templateHandler = new QuestionHandler();
            this.questionnaireHandler = new SocketQuestionnaireRegistrar();
            this.viewerHandler = new PracticeHandler();
            this.socketBinder = new SocketRoomHandler();
            // The room handler gets this session as the registration target for each listener; the
            // stream-ban, unban, kick-out and room-setting listeners also receive publishCallback
            // as it stands now.
            socketBinder.registerUserCountListener(this.liveListener, this);
            socketBinder.registerOnlineTeachersListener(this.liveListener, this);
            socketBinder.registerInformationListener(this.liveListener, this);
            socketBinder.registerNotificationListener(this.liveListener, this);
            socketBinder.registerBanStreamListener(this.publishCallback, this.liveListener, this);
            socketBinder.registerUnbanStreamListener(this.publishCallback, this.liveListener, this);
            // Document listeners are optional: with no DocumentListener set, draw, page and
            // animation events get no listener at all.
            if (this.streamController != null) {
                socketBinder.registerDrawListener(this, templateInfo, streamController);
                socketBinder.registerPageChangeListener(this, templateInfo, streamController, autoPlay);
                socketBinder.registerAnimationChangeListener(this, templateInfo, streamController);
            }
            socketBinder.registerKickOutListener(this.publishCallback, this.liveListener, this);
            socketBinder.registerBroadcastMsgListener(this.liveListener, this);
            socketBinder.registerBroadcastActionListener(this.liveListener, this);
            socketBinder.registerSwitchSourceListener(this.liveListener, this);
            socketBinder.registerRoomSettingListener(this.publishCallback, this.sendCallback, this.liveListener, this);
            socketBinder.registerBanChatBroadcastListener(this.liveListener, this);
            socketBinder.registerInRemindListener(this.liveListener, this);
            socketBinder.registerOutRemindListener(this.liveListener, this);
            // The question listeners get templateInfo, and the answer listener also gets viewer,
            // so null values here reach those handlers.
            templateHandler.addQuestionListener(this.liveListener, this, templateInfo);
            templateHandler.addPublishQuestionListener(this.liveListener, this, templateInfo);
            templateHandler.addAnswerListener(this.liveListener, this, templateInfo, viewer);
            chatHandler.registerPublicChatListener(this.liveListener, this, templateInfo);
            chatHandler.registerChatLogListener(this.liveListener, this, templateInfo);
            chatHandler.registerCustomMessageListener(this.liveListener, this);
            chatHandler.registerPrivateChatSelfListener(this.liveListener, this, templateInfo);
            chatHandler.registerSilenceUserChatListener(this.liveListener, this, templateInfo);
            chatHandler.registerBanChatListener(this.liveListener, this, templateInfo);
            chatHandler.registerUnbanChatListener(this.liveListener, this, templateInfo);
            chatHandler.registerBanDeleteChatListener(this.liveListener, this, templateInfo);
            // Private-chat messages get a listener only when roomInfo exists and its private-chat
            // flag is exactly the string "1"; for example "1" registers the listener and logs that
            // private chat is open, while "0" or a missing roomInfo registers nothing and logs
            // that it is closed.
            if (roomInfo != null && roomInfo.getPrivateChat().equals("1")) {
                chatHandler.registerPrivateChatListener(this.liveListener, this, templateInfo);
                ELog.i(logTag, "private chat is open");
            } else {
                ELog.i(logTag, "private chat is close");
            }
            speakHandler.registStartRollcallListener(this.liveListener, this);
            speakHandler.registStartVoteListener(this.liveListener, this);
            speakHandler.registStopVoteListener(this.liveListener, this);
            speakHandler.registVoteResultListener(this.liveListener, this);
            speakHandler.registStartLotteryListener(this.liveListener, this);
            speakHandler.registStopLotteryListener(this.liveListener, this);
            speakHandler.registWinLotteryListener(this.liveListener, this, viewer);
            speakHandler.registPrizeSendListener(this.liveListener, this);
            speakHandler.registStartNewLotteryListener(this.liveListener, this);
            speakHandler.registLotteryCancelListener(this.liveListener, this);
            speakHandler.registLotteryCompleteListener(this.liveListener, this);

            // The publish, external-publish and statistics questionnaire listeners receive
            // autoPlay and viewer; the publish-stop listener receives neither.
            questionnaireHandler.registerPublishListener(this.liveListener, this, this.autoPlay, this.viewer);
            questionnaireHandler.registerPublishStopListener(this.liveListener, this);
            questionnaireHandler.registerExternalPublishListener(this.liveListener, this, this.autoPlay, this.viewer);
            questionnaireHandler.registerStatisListener(this.liveListener, this, this.autoPlay, this.viewer);
            // The practice-publish listener receives viewer; the stop and close listeners receive
            // only the listener and this session.
            viewerHandler.addPracticePublishListener(this.liveListener, this, this.viewer);
            viewerHandler.addPracticeStopListener(this.liveListener, this);
            viewerHandler.addPracticeCloseListener(this.liveListener, this);
        }
    }

    /**
     * Forwards to connectionCallback when one is set; with none set the connect event is dropped.
     */
    @Override
    public void onConnect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0], Void.TYPE).isSupported) {
            if (connectionCallback != null) {
                this.connectionCallback.onConnected();
            }
        }
    }

    @Override
    public void onConnecting() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 430, new Class[0], Void.TYPE).isSupported) {
            if (connectionCallback != null) {
                this.connectionCallback.onConnecting();
            }
        }
    }

    @Override
    public void onDisconnect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0], Void.TYPE).isSupported) {
            if (connectionCallback != null) {
                this.connectionCallback.onDisconnect();
            }
        }
    }

    @Override
    public void onConnectError() {
    }

    @Override
    public void onConnectTimeout() {
    }

    @Override
    public void onError() {
    }

    /**
     * Like onConnect, does nothing until setConnectionCallback has been called.
     */
    @Override
    public void onReconnect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
            if (connectionCallback != null) {
                this.connectionCallback.onReconnect();
            }
        }
    }

    @Override
    public void onReconnectAttempt() {
    }

    @Override
    public void onReconnectError() {
    }

    /**
     * Forwarded only when a connectionCallback is present.
     */
    @Override
    public void onReconnectFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], Void.TYPE).isSupported) {
            if (connectionCallback != null) {
                this.connectionCallback.onReconnectFailed();
            }
        }
    }

    @Override
    public void onReconnecting() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432, new Class[0], Void.TYPE).isSupported) {
            if (connectionCallback != null) {
                this.connectionCallback.onReconnecting();
            }
        }
    }

    /**
     * Empties receivingCounts before each connect from start or restart, so counts and the list of
     * counted names from a previous connection do not carry over; the names come back only when a
     * new configuration event arrives.
     */
    public void registerSocketListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453, new Class[0], Void.TYPE).isSupported) {
            // Each value is set to 0 first, then the map is cleared, so afterwards the map holds
            // no entries.
            for (Map.Entry<String, Integer> entry : this.receivingCounts.entrySet()) {
                entry.setValue(0);
            }
            this.receivingCounts.clear();
        }
    }

    /**
     * Returns the live map itself, so callers see later changes and any change they make alters
     * what onMessage counts.
     */
    public HashMap<String, Integer> getReceivingCounts() {
        return this.receivingCounts;
    }

    /**
     * Each incoming message string is treated as an event name and counted when configuration
     * listed it.
     */
    @Override
    public void onMessage(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 452, new Class[]{String.class}, Void.TYPE).isSupported) {
            incrementReceivingCount(msg);
        }
    }

    /**
     * Returns the inherited url field, which this class never assigns.
     */
    public String getChannel() {
        return url;
    }

    /**
     * Drops the listener, document listener, template and viewer references; connection, publish
     * and room-setting callbacks, roomInfo and the handler objects stay as they are, and handlers
     * keep whatever references initHandlers gave them.
     */
    public void release2() {
        if (liveListener != null) {
            liveListener = null;
        }

        if (streamController != null) {
            streamController = null;
        }

        templateInfo = null;

        viewer = null;

    }

    /**
     * Asks the room handler, through this session, for the room's teachers; does nothing before
     * initHandlers has built socketBinder.
     */
    public void stopListening() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 451, new Class[0], Void.TYPE).isSupported) {
            if (this.socketBinder != null) {
                socketBinder.requestRoomTeachers(this);
            }
        }
    }

    /**
     * Asks the room handler for the room's user count; a no-op while socketBinder is null.
     */
    public void resumeListening() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 450, new Class[0], Void.TYPE).isSupported) {
            if (this.socketBinder != null) {
                socketBinder.requestRoomUserCount(this);
            }

        }
    }

    /**
     * Stores every argument in the session before connecting, so that initHandlers, reached from
     * onPrepare, sees them. roomId, userId, userToken and sessionType are kept here but not read
     * elsewhere in this class.
     */
    public void start(String url, DWLiveListener liveListener, RoomInfo roomInfo, TemplateInfo templateInfo, Viewer viewer, boolean autoPlay, int sessionType, String roomId, String userId, String userToken) throws Exception {
        // The boolean and int arguments are boxed for PatchProxy, autoPlay as a Byte of 1 or 0 and
        // sessionType as an Integer.
        if (!PatchProxy.proxy(new Object[]{url, liveListener, roomInfo, templateInfo, viewer, new Byte(autoPlay ? (byte) 1 : (byte) 0), new Integer(sessionType), roomId, userId, userToken}, this, changeQuickRedirect, false, 428, new Class[]{String.class, DWLiveListener.class, RoomInfo.class, TemplateInfo.class, Viewer.class, Boolean.TYPE, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Re-enabled so that the next onPrepare registers callbacks and builds handlers, even
            // after a restart cleared it.
            this.shouldConnect = true;
            this.liveListener = liveListener;
            this.templateInfo = templateInfo;
            this.viewer = viewer;
            this.autoPlay = autoPlay;
            this.roomInfo = roomInfo;

            this.sessionType = sessionType;

            this.roomId = roomId;
            this.userId = userId;
            this.userToken = userToken;

            // With a live connection the new state is stored but no connect happens, so counts are
            // not reset and handlers built earlier keep the values they were given.
            if (socket != null && socket.isConnected()) {
                ELog.i("--socket--", "connect is alive");

            } else {
                // Counts are cleared before connect so the new connection starts with an empty map
                // until its configuration event arrives.
                this.registerSocketListeners();
                connect(url);
            }
        }
    }

    /**
     * Forwards to the practice handler's statistics request with the given viewer, listener and
     * name; nothing happens before initHandlers.
     */
    public void removeViewer(Viewer viewer, DWLiveListener liveListener, String userName) {
        if (!PatchProxy.proxy(new Object[]{viewer, liveListener, userName}, this, changeQuickRedirect, false, 439, new Class[]{Viewer.class, DWLiveListener.class, String.class}, Void.TYPE).isSupported) {
            if (viewerHandler != null) {
                viewerHandler.requestPracticeStatis(viewer, liveListener, userName);
            }
        }
    }

    /**
     * Reconnects to url with shouldConnect cleared, so onPrepare neither adds the callbacks nor
     * rebuilds handlers, and the handlers from the earlier start stay in place.
     */
    public void restart(String url) throws Exception {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 427, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.shouldConnect = false;
            this.registerSocketListeners();
            this.connect(url);
        }
    }

    /**
     * Counts only names already in the map; for example, after configuration lists ["a","b"], two
     * "a" messages give a=2, and a "c" message changes nothing.
     */
    private void incrementReceivingCount(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 454, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (receivingCounts.containsKey(message)) {
                int old = receivingCounts.get(message);
                receivingCounts.put(message, old + 1);
            }
        }
    }

    /**
     * Sends a chat message through the chat handler with this session as the socket; does nothing
     * until initHandlers has run.
     */
    public void notifyTemplate(DWLiveListener liveListener, TemplateInfo templateInfo, String msg) {
        if (!PatchProxy.proxy(new Object[]{liveListener, templateInfo, msg}, this, changeQuickRedirect, false, 447, new Class[]{DWLiveListener.class, TemplateInfo.class, String.class}, Void.TYPE).isSupported) {
            if (chatHandler != null) {
                chatHandler.sendChatMessage(liveListener, this, templateInfo, msg);
            }
        }
    }

    /**
     * Bound to "authorized" in onPrepare; it has no use for its arguments and only calls
     * onAuthorized.
     */
    private final EventCallback authorizedListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            // The && means an unsupported PatchProxy call with no publishCallback does nothing.
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 455, new Class[]{Object[].class}, Void.TYPE).isSupported && publishCallback != null) {
                publishCallback.onAuthorized();
            }
        }
    };
    private final EventCallback publishStreamListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 462, new Class[]{Object[].class}, Void.TYPE).isSupported && publishCallback != null) {
                publishCallback.onPublishStream();
            }
        }
    };
    /**
     * Bound to "end_stream"; expects args[0] to be a JSON string whose "value" object holds a
     * boolean "endNormal".
     */
    private final EventCallback endStreamListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 463, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                // A null first argument is logged and ignored, and no callback fires.
                Object endStream = args[0];
                if (endStream == null) {
                    ELog.e(logTag, "onEndStream args is null ");
                    return;
                }
                // The argument is cast to String, and an empty string is logged and ignored like a
                // null one.
                String jsonString = (String) endStream;
                if (TextUtils.isEmpty(jsonString)) {
                    ELog.i(logTag, "onEndStream jsonString is null");
                    return;
                }
                boolean endNormal;
                try {
                    // For example {"value":{"endNormal":true}} yields true; a missing "value" or
                    // "endNormal", or a non-boolean value, throws JSONException, which is logged
                    // and ends the call without a callback.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONObject value = jsonObject.getJSONObject("value");
                    endNormal = value.getBoolean("endNormal");
                } catch (JSONException e) {
                    ELog.e(logTag, String.format("onEndStream %s", e.toString()));
                    return;
                }

                // Reached only after a successful parse, so the callback never receives a default
                // value.
                if (publishCallback != null) {
                    publishCallback.onEndStream(endNormal);
                }
            }
        }
    };
    /**
     * Bound to "hd-rebroadcast-change-to-sender" in onPrepare; the sender and receiver variants
     * differ only in which PublishCallback method they call.
     */
    private final EventCallback hdChangeToSenderListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 464, new Class[]{Object[].class}, Void.TYPE).isSupported && publishCallback != null) {
                publishCallback.onChangeToSender();
            }
        }
    };
    private final EventCallback hdChangeToReceiverListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 465, new Class[]{Object[].class}, Void.TYPE).isSupported && publishCallback != null) {
                publishCallback.onChangeToReceiver();
            }
        }
    };

    /**
     * Bound to "configuration"; rebuilds the set of event names whose arrivals onMessage counts.
     */
    private final EventCallback configurationListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 466, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                try {
                    // A null string leaves the existing map untouched; a non-string argument
                    // throws ClassCastException, which the catch below logs.
                    String jsonString = (String) args[0];
                    if (jsonString != null) {
                        // Cleared before parsing, so a later failure leaves the map empty rather
                        // than holding the old names.
                        receivingCounts.clear();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Reads report.receiving; if either key is absent, optJSONObject or
                        // optJSONArray returns null and the next call throws, which the catch
                        // logs.
                        JSONArray reportArray = jsonObject.optJSONObject("report").optJSONArray("receiving");
                        for (int i = 0; i < reportArray.length(); i++) {
                            String receive = reportArray.optString(i);
                            // Each name starts at 0; a name listed twice is still one entry, reset
                            // to 0.
                            receivingCounts.put(receive, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };

    /**
     * Bound to "announcement"; expects a JSON string with an "action" field and, for a "release"
     * action, an "announcement" field.
     */
    private final EventCallback announcementListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 467, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                Object announcement = args[0];
                if (announcement == null) {
                    ELog.e(logTag, "onAnnouncement args is null ");
                    return;
                }
                String jsonString = (String) announcement;
                if (TextUtils.isEmpty(jsonString)) {
                    ELog.i(logTag, "onAnnouncement jsonString is null");
                    return;
                }
                // true unless the action is "release"
                boolean release = false;
                String announcementStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A missing "action" key throws JSONException and no callback is made.
                    String action = jsonObject.getString("action");
                    // For example {"action":"release","announcement":"hi"} produces
                    // onAnnouncement(false, "hi"); any other action produces onAnnouncement(true,
                    // "") with no "announcement" read.
                    if ("release".equals(action)) {
                        announcementStr = jsonObject.getString("announcement");
                        release = false;
                    } else {
                        release = true;
                    }
                } catch (JSONException e) {
                    ELog.e(logTag, String.format("onAnnouncement %s", e.toString()));
                    return;
                }

                // Called only when parsing succeeded and a publish callback is set.
                if (publishCallback != null) {
                    publishCallback.onAnnouncement(release, announcementStr);
                }
            }
        }
    };


    /**
     * Bound to "start_punch"; builds a PunchAction from whichever fields the JSON holds, leaving
     * absent ones at PunchAction's defaults.
     */
    private final EventCallback startPunchListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 468, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                Object announcement = args[0];
                if (announcement == null) {
                    ELog.e(logTag, "onStartPunch args is null ");
                    return;
                }
                String jsonString = (String) announcement;
                if (TextUtils.isEmpty(jsonString)) {
                    ELog.i(logTag, "onStartPunch jsonString is null");
                    return;
                }
                PunchAction punchAction;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    punchAction = new PunchAction();
                    // Each field is optional and checked with has(), so an object like
                    // {"punchId":"p"} yields an action with only its id set.
                    if (jsonObject.has("punchId")) {
                        punchAction.setId(jsonObject.getString("punchId"));
                    }

                    if (jsonObject.has("expireTime")) {
                        punchAction.setExpireTime(jsonObject.getString("expireTime"));
                    }

                    // getInt throws JSONException when remainDuration is not numeric, which drops
                    // the whole event.
                    if (jsonObject.has("remainDuration")) {
                        punchAction.setRemainDuration(jsonObject.getInt("remainDuration"));
                    }

                    if (jsonObject.has("tips")) {
                        punchAction.setTips(jsonObject.getString("tips"));
                    }

                    // The type is set last, only after every present field parsed.
                    punchAction.setType(PunchAction.Action.START_PUNCH);
                } catch (JSONException e) {
                    ELog.e(logTag, String.format("onStartPunch %s", e.toString()));
                    return;
                }

                if (publishCallback != null) {
                    publishCallback.onStartPunch(punchAction);
                }

            }
        }
    };


    /**
     * Bound to "stop_punch"; parses the same id, expiry and remaining-duration fields as the start
     * handler but does not read tips.
     */
    private final EventCallback stopPunchListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 469, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                Object announcement = args[0];
                if (announcement == null) {
                    ELog.e(logTag, "onStopPunch args is null ");
                    return;
                }
                String jsonString = (String) announcement;
                if (TextUtils.isEmpty(jsonString)) {
                    ELog.i(logTag, "onStopPunch jsonString is null");
                    return;
                }
                PunchAction punchAction;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    punchAction = new PunchAction();
                    if (jsonObject.has("punchId")) {
                        punchAction.setId(jsonObject.getString("punchId"));
                    }

                    if (jsonObject.has("expireTime")) {
                        punchAction.setExpireTime(jsonObject.getString("expireTime"));
                    }

                    // A non-numeric remainDuration makes getInt throw, so onStopPunch is not
                    // called.
                    if (jsonObject.has("remainDuration")) {
                        punchAction.setRemainDuration(jsonObject.getInt("remainDuration"));
                    }

                    // STOP_PUNCH marks the action for onStopPunch.
                    punchAction.setType(PunchAction.Action.STOP_PUNCH);
                } catch (JSONException e) {
                    ELog.e(logTag, String.format("onStopPunch %s", e.toString()));
                    return;
                }

                if (publishCallback != null) {
                    publishCallback.onStopPunch(punchAction);
                }

            }
        }
    };


    /**
     * Bound to "change_nickname"; args[0] is used via toString, so it need not be a String.
     */
    private final EventCallback nickNameChangeListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 456, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                Object nickNameChange = args[0];
                if (nickNameChange == null) {
                    ELog.e(logTag, "onNickNameChange args is null ");
                    return;
                }
                // An empty nickname is logged as an error and not forwarded.
                String nickName = nickNameChange.toString();
                if (nickName.length() > 0) {
                    if (publishCallback != null) {
                        publishCallback.onNickNameChange(nickName);
                    }
                } else {
                    ELog.e(logTag, "onNickNameChange length is 0");
                }
            }
        }
    };


    /**
     * Bound to "accept_speak"; this and the next four speak callbacks pass args[0].toString() to
     * the matching RoomSettingCallback method without parsing.
     */
    private final EventCallback acceptSpeakListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            // When sendCallback is null the && skips the body, so args is never read.
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 457, new Class[]{Object[].class}, Void.TYPE).isSupported && sendCallback != null) {
                String data = args[0].toString();
                sendCallback.onAcceptSpeak(data);
            }
        }
    };
    private final EventCallback speakPeerListListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 458, new Class[]{Object[].class}, Void.TYPE).isSupported && sendCallback != null) {
                String data = args[0].toString();
                sendCallback.onSpeakPeerList(data);
            }
        }
    };
    private final EventCallback speakMessageListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 459, new Class[]{Object[].class}, Void.TYPE).isSupported && sendCallback != null) {
                String data = args[0].toString();
                sendCallback.onSpeakMessage(data);
            }
        }
    };
    private final EventCallback speakDisconnectListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 460, new Class[]{Object[].class}, Void.TYPE).isSupported && sendCallback != null) {
                String data = args[0].toString();
                sendCallback.onSpeakDisconnect(data);
            }
        }
    };
    private final EventCallback speakDisconnectThirdPartyListener = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void call(Object... args) {
            if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 461, new Class[]{Object[].class}, Void.TYPE).isSupported && sendCallback != null) {
                String data = args[0].toString();
                sendCallback.onSpeakDisconnectThirdParty(data);
            }
        }
    };


    /**
     * Static accessor that lets code holding a session read its current RoomSettingCallback.
     */
    public static RoomSettingCallback getSendCallback(LiveRoomSession session) {
        return session.sendCallback;
    }

    /**
     * Runs the registration only while shouldConnect is true, so a start-driven connection
     * registers and a restart-driven one does not.
     */
    @Override
    public void onPrepare() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 435, new Class[]{}, Void.TYPE).isSupported) {
            // The fifteen callbacks are added before initHandlers, so the session's own listeners
            // are registered ahead of the handlers' ones.
            if (shouldConnect) {

                this.addEventListener("authorized", this.authorizedListener);
                this.addEventListener("publish_stream", this.publishStreamListener);
                this.addEventListener("end_stream", this.endStreamListener);
                this.addEventListener("hd-rebroadcast-change-to-sender", this.hdChangeToSenderListener);
                this.addEventListener("hd-rebroadcast-change-to-receiver", this.hdChangeToReceiverListener);
                this.addEventListener("announcement", this.announcementListener);
                this.addEventListener("change_nickname", this.nickNameChangeListener);
                this.addEventListener("start_punch", this.startPunchListener);
                this.addEventListener("stop_punch", this.stopPunchListener);
                this.addEventListener("accept_speak", this.acceptSpeakListener);
                this.addEventListener("speak_peer_list", this.speakPeerListListener);
                this.addEventListener("speak_message", this.speakMessageListener);
                this.addEventListener("speak_disconnect", this.speakDisconnectListener);
                this.addEventListener("speak_disconnect_third_party", this.speakDisconnectThirdPartyListener);
                this.addEventListener("configuration", this.configurationListener);
                // Built last, after start and the setters have stored their values, so handlers
                // receive those values.
                this.initHandlers();
            }
        }
    }

    /**
     * Requests the practice ranking through the practice handler; a no-op before initHandlers.
     */
    public void onViewerAdded(Viewer viewer, DWLiveListener liveListener, String roomId) {
        if (!PatchProxy.proxy(new Object[]{viewer, liveListener, roomId}, this, changeQuickRedirect, false, 437, new Class[]{Viewer.class, DWLiveListener.class, String.class}, Void.TYPE).isSupported) {
            if (viewerHandler != null) {
                viewerHandler.requestPracticeRank(viewer, liveListener, roomId);
            }
        }
    }

    /**
     * Submits the practice answers with the given names through the practice handler; nothing is
     * sent while viewerHandler is null.
     */
    public void onViewerListUpdated(Viewer viewer, DWLiveListener liveListener, String roomId, ArrayList<String> userNames) {
        if (!PatchProxy.proxy(new Object[]{viewer, liveListener, roomId, userNames}, this, changeQuickRedirect, false, 438, new Class[]{Viewer.class, DWLiveListener.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            if (viewerHandler != null) {
                viewerHandler.submitPractice(viewer, liveListener, roomId, userNames);
            }
        }
    }

    /**
     * Requests practice information through the practice handler for the given viewer.
     */
    public void notifyViewerLeave(DWLiveListener liveListener, Viewer viewer) {
        if (!PatchProxy.proxy(new Object[]{liveListener, viewer}, this, changeQuickRedirect, false, 440, new Class[]{DWLiveListener.class, Viewer.class}, Void.TYPE).isSupported) {
            if (viewerHandler != null) {
                viewerHandler.requestPracticeInfo(liveListener, viewer);
            }
        }
    }

    /**
     * Fetches the questionnaire through the questionnaire handler, with isStart passed to
     * PatchProxy as a Byte of 1 or 0.
     */
    public void updateQuestionnaire(DWLiveListener liveListener, boolean isStart, Viewer viewer) {
        if (!PatchProxy.proxy(new Object[]{liveListener, new Byte(isStart ? (byte) 1 : (byte) 0), viewer}, this, changeQuickRedirect, false, 441, new Class[]{DWLiveListener.class, Boolean.TYPE, Viewer.class}, Void.TYPE).isSupported) {
            if (questionnaireHandler != null) {
                questionnaireHandler.fetchQuestionnaire(liveListener, isStart, viewer);
            }
        }
    }

    /**
     * Passes every argument unchanged to the questionnaire handler's submit call; its listener
     * type comes from SocketQuestionnaireHandler rather than DWLiveListener.
     */
    public void submitQuestionnaire(SocketQuestionnaireHandler.QuestionnaireListener liveListener, Viewer userInfo, RoomInfo roomInfo, boolean gensee, String questionnaireId, String subject, String answerContent) {
        if (!PatchProxy.proxy(new Object[]{liveListener, userInfo, roomInfo, new Byte(gensee ? (byte) 1 : (byte) 0), questionnaireId, subject, answerContent}, this, changeQuickRedirect, false, 442, new Class[]{SocketQuestionnaireHandler.QuestionnaireListener.class, Viewer.class, RoomInfo.class, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (questionnaireHandler != null) {
                questionnaireHandler.submitQuestionnaire(liveListener, userInfo, roomInfo, gensee, questionnaireId, subject, answerContent);
            }
        }
    }

    /**
     * Sends a single vote reply of value through the event handler with this session as the
     * socket.
     */
    public void setSpeakLimit(int value) {
        if (!PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 443, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (speakHandler != null) {
                speakHandler.replyVote(this, value);
            }
        }
    }

    /**
     * Sends a multiple-choice vote reply with the given list through the event handler.
     */
    public void updateSpeakQueue(ArrayList<Integer> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 444, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            if (speakHandler != null) {
                speakHandler.replyMultipleVote(this, list);
            }
        }
    }

    /**
     * Answers a roll call with the given id and name string through the event handler.
     */
    public void updateSpeakInfo(String id, String userNameNUserRole) {
        if (!PatchProxy.proxy(new Object[]{id, userNameNUserRole}, this, changeQuickRedirect, false, 445, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (speakHandler != null) {
                speakHandler.answerRollcall(this, id, userNameNUserRole);
            }
        }
    }

    /**
     * Sends a private chat through the chat handler using the given room id and viewer, not the
     * ones stored by start.
     */
    public void sendTemplateEvent(DWLiveListener liveListener, TemplateInfo templateInfo, Viewer viewerInfo, String roomId, String msg) {
        if (!PatchProxy.proxy(new Object[]{liveListener, templateInfo, viewerInfo, roomId, msg}, this, changeQuickRedirect, false, 446, new Class[]{DWLiveListener.class, TemplateInfo.class, Viewer.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (chatHandler != null) {
                chatHandler.sendPrivateChat(liveListener, this, templateInfo, viewerInfo, roomId, msg);
            }
        }
    }

    /**
     * Calls the chat handler's sendChatMessageArray with the given user id.
     */
    public void bindTemplate(DWLiveListener liveListener, TemplateInfo templateInfo, String userID) {
        if (!PatchProxy.proxy(new Object[]{liveListener, templateInfo, userID}, this, changeQuickRedirect, false, 448, new Class[]{DWLiveListener.class, TemplateInfo.class, String.class}, Void.TYPE).isSupported) {
            if (chatHandler != null) {
                chatHandler.sendChatMessageArray(liveListener, this, templateInfo, userID);
            }
        }
    }

    /**
     * Sends a question through the question handler; the JSONException it declares is not thrown
     * by the body shown here.
     */
    public void dispatchTemplateEvent(DWLiveListener liveListener, TemplateInfo templateInfo, Viewer viewerInfo, String msg) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{liveListener, templateInfo, viewerInfo, msg}, this, changeQuickRedirect, false, 449, new Class[]{DWLiveListener.class, TemplateInfo.class, Viewer.class, String.class}, Void.TYPE).isSupported) {
            if (templateHandler != null) {
                templateHandler.sendQuestion(liveListener, this, templateInfo, viewerInfo, msg);
            }
        }
    }

    /**
     * Registers a room handler's event callback.
     */
    public void then(String event, EventCallback callback) {
        addEventListener(event, callback);
    }

    /**
     * Registers a socket library listener under event via addEventListener, the Emitter.Listener
     * counterpart of then.
     */
    @Override
    public void on(String event, Emitter.Listener listener) {
        addEventListener(event, listener);
    }

    /**
     * Should be set before connecting, since connection events that arrive while it is null are
     * dropped.
     */
    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /**
     * Anonymous callbacks read this at event time, but handlers built by initHandlers keep the
     * value current when they were created.
     */
    public void setPublishCallback(PublishCallback publishCallback) {
        this.publishCallback = publishCallback;
    }

    public void setSendCallback(RoomSettingCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    /**
     * Must be set before onPrepare runs initHandlers for the document listeners to be registered.
     */
    public void setStreamController(DocumentListener streamController) {
        this.streamController = streamController;
    }
}
