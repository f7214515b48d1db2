/*
 * Binds named server events on a live-room session to callback interfaces. Each handler parses the
 * event's payload, usually JSON, and turns it into calls on a DWLiveListener, PublishCallback,
 * RoomSettingCallback or DocumentListener. Handlers parse on the thread that delivers the event
 * and post most listener calls to the Android main looper through one shared Handler. The
 * page-change, draw and animation handlers instead call their DocumentListener directly on the
 * delivering thread. The ban and unban handlers also write the ban flag into the RoomInfo held by
 * the DWLive singleton before notifying. The two request methods emit the same event names that
 * the user-count and online-teachers handlers listen for.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.socket.base.EventCallback;
import com.bokecc.sdk.mobile.live.core.socket.callback.DocumentListener;
import com.bokecc.sdk.mobile.live.core.socket.callback.PublishCallback;
import com.bokecc.sdk.mobile.live.core.socket.callback.RoomSettingCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.UserRedminAction;
import com.bokecc.socket.emitter.Emitter;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the main-thread Handler it keeps no state, so one instance can attach handlers to
 * whatever session is passed to each register method.
 */
public final class SocketRoomHandler {
    private static final String LOG_TAG = "SocketRoomHandler";
    private final static int ON_VALUE = 1;
    private final static int OFF_VALUE = 0;
    /**
     * Bound to the main looper when the instance is built, so every Runnable posted here runs on
     * the UI thread and listeners may touch views from those callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing if either argument is null, so no handler is attached at all; otherwise every
     * information event reaches the listener as the text of its first argument.
     */
    public void registerInformationListener(final DWLiveListener dwLiveListener,
                                            LiveRoomSession socket) {
        if (dwLiveListener == null || socket == null)
            return;

        socket.then("information", new EventCallback() {
            @Override
            public void call(final Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The args array is captured by the Runnable and read only when it runs on
                        // the main thread, after call has already returned.
                        dwLiveListener.onInformation(args[0].toString());
                    }
                });

            }
        });
    }

    public void registerNotificationListener(final DWLiveListener dwLiveListener,
                                             LiveRoomSession socket) {
        if (dwLiveListener == null || socket == null)
            return;

        socket.then("notification", new EventCallback() {
            @Override
            public void call(final Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the information handler, which calls toString, this one casts the
                        // first argument to String, so it relies on the session delivering a
                        // String payload.
                        dwLiveListener.onNotification((String) args[0]);
                    }
                });

            }
        });
    }

    public void registerUserCountListener(final DWLiveListener dwLiveListener,
                                          LiveRoomSession socket) {
        if (dwLiveListener == null || socket == null)
            return;

        socket.then("room_user_count", new EventCallback() {
            @Override
            public void call(final Object... args) {
                // Falls back to zero when the payload is not an integer: "12" gives 12, while
                // "abc" gives 0, and the listener is still called with that 0.
                int userCount = 0;
                try {
                    userCount = Integer.parseInt(args[0].toString());
                } catch (Exception e) {
                    e.getMessage();
                }
                final int finalUserCount = userCount;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dwLiveListener.onUserCountMessage(finalUserCount);
                    }
                });

            }
        });
    }

    /**
     * Only the session is checked here; a null listener is tested per event, so the handler is
     * still attached and parses each payload before dropping it.
     */
    public void registerBroadcastMsgListener(final DWLiveListener dwLiveListener,
                                             LiveRoomSession socket) {
        if (socket == null)
            return;

        socket.then("broadcast_msg", new EventCallback() {
            @Override
            public void call(Object... args) {
                // Null or empty payloads are ignored before any JSON parsing is tried.
                if (args[0] == null || args[0].toString().isEmpty())
                    return;

                // 从广播消息中取出可显示信息content和所有信息Jsonobject
                JSONObject jsonValue = null;
                String broadcastMsg = null;
                BroadCastMsg broadCastMsgValue = null;
                try {
                    // The payload is an envelope whose "value" field is itself a JSON string, so
                    // it is parsed twice: a value holding an object with content "hi" yields
                    // jsonValue with that object and broadcastMsg "hi".
                    String value = new JSONObject(args[0].toString()).getString(
                            "value");
                    jsonValue = new JSONObject(value);
                    broadcastMsg = jsonValue.getString("content");
                    broadCastMsgValue = new BroadCastMsg(jsonValue);
                } catch (final JSONException e) {
                    ELog.e(LOG_TAG,
                            "onBroadcastMsgListener:" + e.toString());
                }

                // jsonValue stays null only when the envelope or inner string fails to parse; if
                // just "content" is missing, jsonValue is already set, so the posted calls still
                // run with both values null.
                if (dwLiveListener == null || jsonValue == null)
                    return;

                final String finalBroadcastMsg = broadcastMsg;
                final BroadCastMsg finalBroadCastMsgValue = broadCastMsgValue;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both onBroadcastMsg overloads fire in order, plain text first and then
                        // the parsed BroadCastMsg, so a listener may implement either one.
                        dwLiveListener.onBroadcastMsg(finalBroadcastMsg);
                        dwLiveListener.onBroadcastMsg(finalBroadCastMsgValue);
                    }
                });

            }
        });
    }

    /**
     * Like the broadcast handler, it is registered even with a null listener; the listener check
     * happens inside each event.
     */
    public void registerBroadcastActionListener(final DWLiveListener dwLiveListener,
                                                LiveRoomSession socket) {
        if (socket == null)
            return;

        socket.then("broadcast_action", new EventCallback() {
            @Override
            public void call(Object... args) {
                if (args[0] == null || args[0].toString().isEmpty())
                    return;

                try {
                    JSONObject jsonValue = new JSONObject(args[0].toString());
                    final BroadCastAction broadCastAction = new BroadCastAction(jsonValue);
                    // The listener is tested only after parsing, so a malformed payload is logged
                    // even when no listener is set.
                    if (dwLiveListener == null)
                        return;
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            dwLiveListener.onBroadcastMsgAction(broadCastAction);
                        }
                    });
                } catch (final JSONException e) {
                    ELog.e(LOG_TAG,
                            "registBroadcastMsgActionListener:" + e.toString());
                }

            }
        });
    }

    /**
     * Needs all three arguments; with any null, no handler is attached.
     */
    public void registerUnbanStreamListener(final PublishCallback publishCallback,
                                            final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        if (publishCallback == null || dwLiveListener == null || socket == null)
            return;

        socket.then("unban_stream", new EventCallback() {

            @Override
            public void call(Object... args) {

                // The ban flag is cleared synchronously on the socket thread before the callbacks
                // are posted, so code that reads RoomInfo on the main thread already sees it
                // cleared. With no RoomInfo the callbacks still fire.
                RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
                if (roomInfo != null) {
                    roomInfo.setIsBan(0);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener hears of the unban before the publish callback gets
                        // onBanStateChanged(false).
                        dwLiveListener.onUnbanStream();
                        publishCallback.onBanStateChanged(false);
                    }
                });
            }
        });
    }

    public void registerBanStreamListener(final PublishCallback publishCallback, final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        if (publishCallback == null || dwLiveListener == null || socket == null)
            return;

        socket.then("ban_stream", new EventCallback() {

            @Override
            public void call(Object... args) {
                try {
                    // The flag is set to 1 before the reason is parsed, so a payload without
                    // "reason" leaves the room marked banned while neither callback fires.
                    RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
                    if (roomInfo != null) {
                        roomInfo.setIsBan(1);
                    }
                    final String reason = new JSONObject(args[0].toString()).getString("reason");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener receives the reason text first, then the publish
                            // callback gets onBanStateChanged(true).
                            dwLiveListener.onBanStream(reason);
                            publishCallback.onBanStateChanged(true);
                        }
                    });
                } catch (final JSONException e) {
                    ELog.e(LOG_TAG,
                            String.format("onBanStreamListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * Attaches nothing unless the template reports a document. The record flag is captured and
     * passed to every PageInfo built, and the listener runs on the delivering thread, not the main
     * thread.
     */
    public void registerPageChangeListener(LiveRoomSession socket, TemplateInfo templateInfo,
                                           final DocumentListener documentListener, final boolean record) {
        if (socket == null || templateInfo == null || documentListener == null)
            return;
        if (!templateInfo.hasDoc())
            return;

        socket.then("page_change", new EventCallback() {

            @Override
            public void call(Object... args) {
                PageInfo pageInfo = null;

                try {
                    String data = args[0].toString();
                    // Any exception while building PageInfo, including a malformed payload, leaves
                    // pageInfo null and the event is dropped after logging.
                    pageInfo = new PageInfo(data,record);
                    // 保存原始页面数据
                    pageInfo.setJsonString(data);
                } catch (Exception e) {
                    ELog.e(LOG_TAG,
                            "registPageChangeListener" + e.getMessage());
                }
                if (pageInfo == null || documentListener == null)
                    return;
                documentListener.onPageChange(pageInfo);
            }
        });
    }

    /**
     * Casts the first argument to String on the main thread, as the notification handler does.
     */
    public void registerSwitchSourceListener(final DWLiveListener dwLiveListener,
                                             LiveRoomSession socket) {
        if (dwLiveListener == null || socket == null)
            return;

        socket.then("switch_source", new EventCallback() {

            @Override
            public void call(final Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dwLiveListener.onSwitchSource((String) args[0]);
                    }
                });
            }
        });
    }

    /**
     * Needs all three arguments; with any null, no handler is attached.
     */
    public void registerKickOutListener(final PublishCallback publishCallback,
                                        final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        if (publishCallback == null || dwLiveListener == null || socket == null)
            return;

        socket.then("kick_out", new EventCallback() {

            @Override
            public void call(Object... args) {
                try {
                    // optString returns an empty string when the key is absent, so a missing type
                    // reaches the parse below and falls back to 20.
                    final String type = new JSONObject(args[0].toString()).
                            optString("kick_out_type");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int kickOutType = 0;
                            try {
                                // A value of "3" gives 3; an empty or non-numeric value throws,
                                // and 20 is used instead.
                                kickOutType = Integer.parseInt(type);
                            } catch (Exception e) {
                                e.printStackTrace();
                                kickOutType = 20;
                            }
                            // The publish callback is told first, then the listener gets the
                            // numeric kick-out type.
                            publishCallback.onKickedOut();
                            dwLiveListener.onKickOut(kickOutType);
                        }
                    });
                } catch (final Exception e) {
                    ELog.e(LOG_TAG,
                            String.format("onKickOutListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * Like the page-change method, it registers only when the template has a document, and it
     * calls the listener on the delivering thread.
     */
    public void registerDrawListener(LiveRoomSession socket, TemplateInfo templateInfo, final DocumentListener documentListener) {

        if (socket == null || templateInfo == null || documentListener == null)
            return;

        if (!templateInfo.hasDoc())
            return;

        socket.then("draw", new EventCallback() {

            @Override
            public void call(Object... args) {
                // String.valueOf turns a null argument into the text "null" instead of throwing,
                // so a null payload still reaches onDraw.
                final String drawJson = String.valueOf(args[0]);
                documentListener.onDraw(drawJson);
            }
        });
    }

    public void registerAnimationChangeListener(LiveRoomSession socket, TemplateInfo templateInfo, final DocumentListener documentListener) {

        if (socket == null || templateInfo == null || documentListener == null)
            return;

        if (!templateInfo.hasDoc())
            return;

        socket.then("animation_change",new EventCallback() {

            @Override
            public void call(Object... args) {
                // Unlike the draw handler, a null payload is dropped here before the listener is
                // called.
                if (args[0] == null)
                    return;

                final String json = args[0].toString();
                documentListener.onAnimationChange(json);
            }
        });
    }

    /**
     * Needs all four arguments. Each event is parsed into a SettingInfo and turned into several
     * callbacks in a fixed order.
     */
    public void registerRoomSettingListener(final PublishCallback publishCallback, final RoomSettingCallback roomSettingCallback, final DWLiveListener dwLiveListener, LiveRoomSession socket) {

        if (publishCallback == null || roomSettingCallback == null || dwLiveListener == null || socket == null)
            return;

        socket.then("room_setting", new EventCallback() {

            @Override
            public void call(Object... args) {

                if (args[0] == null)
                    return;
                try {
                    JSONObject object = new JSONObject(args[0].toString());
                    final SettingInfo settingInfo = new SettingInfo();
                    // Each field is copied only when its key is present, so a SettingInfo keeps
                    // its own defaults for absent keys.
                    if (object.has("source_type")) {
                        settingInfo.setSource_type(object.getString("source_type"));
                    }
                    if (object.has("allow_chat")) {
                        settingInfo.setAllow_chat(object.getBoolean("allow_chat"));
                    }
                    if (object.has("allow_question")) {
                        settingInfo.setAllow_question(object.getBoolean("allow_question"));
                    }
                    if (object.has("room_base_user_count")) {
                        settingInfo.setRoom_base_user_count(object.getString("room_base_user_count"));
                    }

                    // The ban reason is read only when is_ban is true; if that key is true but
                    // ban_reason is missing, the JSONException abandons the whole event.
                    boolean isBan = false;
                    String banReason = "";
                    if (object.has("is_ban")) {
                        isBan = object.getBoolean("is_ban");
                        if (isBan) {
                            banReason = object.getString("ban_reason");
                        }
                    }

                    // Events without allow_speak_interaction are dropped after parsing, so none of
                    // the callbacks fire, not even onRoomSettingInfo.
                    if (!object.has("allow_speak_interaction"))
                        return;

                    boolean layoutVideoMain;
                    if (object.has("layout_video_main")) {
                        // An explicit layout_video_main value wins over the template rule,
                        // compared case-insensitively, so "TRUE" counts as true and any other text
                        // as false.
                        layoutVideoMain = "true".equalsIgnoreCase(object.getString("layout_video_main"));
                    } else {
                        // 判断本地TemplateType，4和5时视频不作为主屏
                        if (DWLive.getInstance().getTemplateInfo() != null) {
                            String templateType = DWLive.getInstance().getTemplateInfo().getType();
                            switch (templateType) {
                                case "4":
                                case "5":
                                    layoutVideoMain = false;
                                    break;
                                default:
                                    layoutVideoMain = true;
                                    break;
                            }
                        } else {
                            // With no template info the video is not taken as the main screen.
                            layoutVideoMain = false;
                        }
                    }
                    // The third-party block is consulted only when allow_speak_interaction is
                    // false; it can turn speaking back on through its status field.
                    boolean allowSpeak = object.getBoolean("allow_speak_interaction");
                    int thirdPartyType = 0;
                    if (!allowSpeak && object.has("allow_speak_third_party")) {
                        JSONObject allSpeakObject = object.getJSONObject("allow_speak_third_party");
                        String provider = allSpeakObject.getString("provider");
                        // Type 1 is set only when the provider equals this literal; any other
                        // provider keeps 0. Status must equal "true" exactly: false plus a
                        // matching provider with status "true" gives (true, 1), and another
                        // provider with "false" gives (false, 0).
                        if ("agora".equals(provider)) {
                            thirdPartyType = 1;
                        }
                        allowSpeak = "true".equals(allSpeakObject.getString("status"));
                    }

                    // Locals are copied to finals so the anonymous Runnable can capture them.
                    final boolean finalVideoMainValue = layoutVideoMain;
                    final boolean finalAllowSpeakValue = allowSpeak;
                    final int finalThirdPartyType = thirdPartyType;
                    final boolean finalIsBan = isBan;
                    final String finalBanReason = banReason;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener first gets the whole SettingInfo. A chat-disallowed
                            // setting then also triggers onBanChat(2), before the main-screen
                            // switch, the speak setting and any ban.
                            dwLiveListener.onRoomSettingInfo(settingInfo);
                            if (!settingInfo.getAllow_chat()) {
                                dwLiveListener.onBanChat(2);
                            }
                            // 主屏切换与房间设置消息绑定
                            dwLiveListener.onSwitchVideoDoc(finalVideoMainValue);
                            // 第三方互动类型
                            roomSettingCallback.onSpeakSetting(finalAllowSpeakValue, finalThirdPartyType);
                            //房间封禁
                            if (finalIsBan) {
                                // A ban carried in room settings reaches the same pair of
                                // callbacks as the dedicated ban event, but RoomInfo's ban flag is
                                // not touched on this path.
                                dwLiveListener.onBanStream(finalBanReason);
                                publishCallback.onBanStateChanged(true);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    String.format("onRoomSetting:%s", e.toString());
                }
            }
        });
    }

    /**
     * Does nothing if either argument is null; otherwise each room_teachers event replaces the
     * listener's view with a fresh list.
     */
    public void registerOnlineTeachersListener(final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        if (dwLiveListener == null || socket == null)
            return;

        socket.then("room_teachers", new EventCallback() {
            @Override
            public void call(Object... args) {
                try {
                    // The list is built on the delivering thread and handed to the main thread,
                    // with no further changes after the post.
                    final List<TeacherInfo> teacherInfoList = new LinkedList<>();
                    String data = args[0].toString();
                    JSONObject jsonObject = new JSONObject(data);
                    // Without a "teachers" key an empty list is still delivered.
                    if (jsonObject.has("teachers")) {
                        JSONArray userArray = jsonObject.getJSONArray("teachers");
                        for (int i = 0; i < userArray.length(); i++) {
                            TeacherInfo teacherInfo = new TeacherInfo();
                            JSONObject teacher = userArray.getJSONObject(i);
                            // id and name are required, and a teacher missing either aborts the
                            // whole event; role is optional and becomes an empty string when
                            // absent.
                            teacherInfo.setId(teacher.getString("id"));
                            teacherInfo.setName(teacher.getString("name"));
                            teacherInfo.setRole(teacher.optString("role"));
                            teacherInfoList.add(teacherInfo);
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dwLiveListener.onOnlineTeachers(teacherInfoList);
                        }
                    });
                } catch (Exception e) {
                    new StringBuilder().append("registerRoomTeacherCountListener:").append(e.getMessage());
                }
            }
        });
    }

    /**
     * 监听房间禁言事件（禁言人员配置）
     */
    public void registerBanChatBroadcastListener(final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        // Uses the session's on method with an Emitter.Listener rather than then, and checks no
        // arguments at registration; the listener null check happens per event.
        socket.on("ban_chat_broadcast", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                BanChatBroadcast banChatBroadcast = null;
                try {
                    JSONObject object = new JSONObject(args[0].toString());
                    // The object is created before any field is read, so a payload with none of
                    // these keys still produces an empty BanChatBroadcast that is delivered.
                    banChatBroadcast = new BanChatBroadcast();
                    if (object.has("userId")) {
                        banChatBroadcast.setUserId(object.getString("userId"));
                    }
                    if (object.has("userName")) {
                        banChatBroadcast.setUserName(object.getString("userName"));
                    }
                    if (object.has("userRole")) {
                        banChatBroadcast.setUserRole(object.getString("userRole"));
                    }
                    if (object.has("userAvatar")) {
                        banChatBroadcast.setUserAvatar(object.getString("userAvatar"));
                    }
                    if (object.has("groupId")) {
                        banChatBroadcast.setGroupId(object.getString("groupId"));
                    }
                } catch (final Exception e) {
                    ELog.e(LOG_TAG,
                            String.format("onKickOutListener:%s", e.toString()));
                }

                // banChatBroadcast is null only when the payload fails to parse as JSON.
                if (dwLiveListener == null || banChatBroadcast == null)
                    return;
                final BanChatBroadcast finalBanChatBroadcast = banChatBroadcast;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dwLiveListener.HDBanChatBroadcastWithData(finalBanChatBroadcast);
                    }
                });
            }
        });
    }

    /**
     * 监听用户进入
     */
    public void registerInRemindListener(final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        socket.on("in_remind",new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The payload is converted to text before the try block, and the JSON parsing
                // happens inside it.
                final String joinValue = args[0].toString();
                try {
                    final UserRedminAction userRedminAction = UserRedminAction.getUserRemindAction(new JSONObject(joinValue));
                    // A null result from getUserRemindAction drops the event without logging.
                    if (dwLiveListener == null || userRedminAction == null)
                        return;
                    // The shared factory gives no direction, so the type is stamped here as "in";
                    // the out-remind handler differs only in this type.
                    userRedminAction.setType(UserRedminAction.ActionType.HDUSER_IN_REMIND);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dwLiveListener.HDUserRemindWithAction(userRedminAction);
                        }
                    });
                } catch (final Exception e) {
                    ELog.e(LOG_TAG,
                            String.format("onUserInRemindListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * 监听用户离开
     */
    public void registerOutRemindListener(final DWLiveListener dwLiveListener, LiveRoomSession socket) {
        socket.on("out_remind", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                final String joinValue = args[0].toString();
                try {
                    final UserRedminAction userRedminAction = UserRedminAction.getUserRemindAction(new JSONObject(joinValue));
                    if (dwLiveListener == null || userRedminAction == null)
                        return;
                    // Marks the same kind of action as "out", so one listener method serves both
                    // directions and tells them apart by type.
                    userRedminAction.setType(UserRedminAction.ActionType.HDUSER_OUT_REMIND);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dwLiveListener.HDUserRemindWithAction(userRedminAction);
                        }
                    });
                } catch (final Exception e) {
                    ELog.e(LOG_TAG,
                            String.format("onKickOutListener:%s", e.toString()));
                }
            }
        });
    }

    public void requestRoomTeachers(LiveRoomSession socket) {
        // Emits room_teachers with no arguments through emitIfConnected; it uses the same event
        // name that registerOnlineTeachersListener listens for.
        socket.emitIfConnected("room_teachers", new Object[0]);
    }

    public void requestRoomUserCount(LiveRoomSession socket) {
        // Emits room_user_count with no arguments, the event name that registerUserCountListener
        // listens for.
        socket.emitIfConnected("room_user_count", new Object[0]);
    }
}
