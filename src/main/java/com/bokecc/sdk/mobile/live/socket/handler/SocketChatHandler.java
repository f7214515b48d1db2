/*
 * Connects chat events on a live-room socket session to a DWLiveListener, and sends outgoing chat
 * through that session. Each register method subscribes one callback to one named session event.
 * When the event fires, the callback checks the template's chat flag, turns the first argument's
 * text into a string, a parsed object or a single field, and posts the listener call to the main
 * thread through one shared Handler. The send methods run the other way: they check the same flag,
 * report a missing permission through onInformation on the caller's thread, and otherwise emit to
 * the session only if it is connected.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.socket.base.EventCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天相关逻辑处理
 */
public final class SocketChatHandler {
    private static final String TAG = "SocketChatHandler";
    /**
     * Passed to onInformation by all three send methods when the template reports no chat
     * permission.
     */
    private static final String NO_CHAT_PERMISSION_MESSAGE = "您没有聊天的权限";
    /**
     * Tied to the main looper, so every listener call made from a socket event callback runs on
     * the UI thread whatever thread delivered the event; all callbacks of this instance share it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 聊天记录管理
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerChatLogListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        // hasChat() is read anew each time an event arrives, not once at registration, so each
        // event is dropped whenever the flag is false at that moment.
        session.addEventListener("chat_log_manage", new EventCallback() {
            @Override
            public void call(Object... args) {
                // info is checked for null at registration, as in the other register methods, so a
                // null TemplateInfo means no listener is registered.
                if (!info.hasChat()){
                    return;
                }
                // The payload is not parsed here; whatever object arrives is handed to the
                // listener as its toString() text.
                final String message = args[0].toString();
                // The value is captured in a final local before posting, so the Runnable only
                // delivers it and does no work on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChatMessageStatus(message);
                    }
                });
            }
        });
    }

    /**
     * 接收发往自己的私聊消息
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerPrivateChatListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("private_chat", new EventCallback() {
            @Override
            public void call(Object... args) {
                if (!info.hasChat()){
                    return;
                }
                try {
                    // Parsing runs on the event's thread before the post. A payload whose text is
                    // not a JSON object throws JSONException, which goes to the catch below, and
                    // the listener is not called.
                    final PrivateChatInfo chatInfo = new PrivateChatInfo(new JSONObject(args[0].toString()));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPrivateChat(chatInfo);
                        }
                    });
                } catch (JSONException e) {
                    // A failed parse is only logged; that event never reaches the listener.
                    ELog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 自己发送私聊的消息监听
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerPrivateChatSelfListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("private_chat_self", new EventCallback() {
            @Override
            public void call(Object... args) {
                if (!info.hasChat()){
                    return;
                }
                try {
                    // Same shape as the incoming private_chat handler; only the event name and the
                    // listener method differ.
                    final PrivateChatInfo chatInfo = new PrivateChatInfo(new JSONObject(args[0].toString()));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPrivateChatSelf(chatInfo);
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 接收公聊消息
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerPublicChatListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("chat_message", new EventCallback() {
            @Override
            public void call(Object... args) {
                // As with the chat log listener, info is null-checked at registration, so a null
                // TemplateInfo means no listener is registered.
                if (!info.hasChat()){
                    return;
                }
                try {
                    // Built with the same second argument, true, as the silence message below, so
                    // both events produce ChatMessage objects made the same way.
                    final ChatMessage message = new ChatMessage(new JSONObject(args[0].toString()), true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPublicChatMessage(message);
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 接收socket禁言消息
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerSilenceUserChatListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("silence_user_chat_message", new EventCallback() {
            @Override
            public void call(Object... args) {
                if (!info.hasChat()){
                    return;
                }
                try {
                    // Same parse as public chat; only the event name and the listener method
                    // separate the two.
                    final ChatMessage message = new ChatMessage(new JSONObject(args[0].toString()), true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSilenceUserChatMessage(message);
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 接收解除禁言消息
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerUnbanChatListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("unban_chat", new EventCallback() {
            @Override
            public void call(Object... args) {
                if (!info.hasChat()){
                    return;
                }
                try {
                    JSONObject object = new JSONObject(args[0].toString());
                    // A missing or non-numeric "mode" throws JSONException, which is printed
                    // rather than logged, and no callback runs. For example, {"mode":1} leads to
                    // onUnBanChat(1).
                    final int mode = object.getInt("mode");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUnBanChat(mode);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接收单个用户删除聊天记录的消息
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerBanDeleteChatListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("ban_delete_chat", new EventCallback() {
            @Override
            public void call(Object... args) {
                if (!info.hasChat()){
                    return;
                }
                try {
                    JSONObject object = new JSONObject(args[0].toString());
                    // A payload without viewerId, such as {}, is dropped silently. A payload that
                    // fails to parse prints a stack trace instead.
                    if (!object.has("viewerId")) {
                        return;
                    }
                    final String viewerId = object.getString("viewerId");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBanDeleteChat(viewerId);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册自定义消息监听
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerCustomMessageListener(final DWLiveListener listener, final LiveRoomSession session) {
        if (listener == null || session == null) {
            return;
        }
        // No TemplateInfo is taken here, so custom messages reach the listener whatever the chat
        // flag says.
        session.addEventListener("custom_message", new EventCallback() {
            @Override
            public void call(Object... args) {
                try {
                    // The payload must be a JSON object with a "message" field. If the field is
                    // missing, JSONException is thrown, the catch logs it, and nothing is
                    // delivered.
                    final String message = new JSONObject(args[0].toString()).getString("message");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCustomMessage(message);
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 发送聊天信息
     *
     * @param listener 监听器
     * @param session  Session
     * @param info     TemplateInfo
     * @param message  聊天信息
     */
    public void sendChatMessage(DWLiveListener listener, LiveRoomSession session, TemplateInfo info, String message) {
        // A null session or template returns without any notice. The listener may be null; it is
        // only used to report the missing permission.
        if (session == null || info == null) {
            return;
        }
        // The permission notice is called directly on the caller's thread, not posted through the
        // Handler.
        if (!info.hasChat()){
            if (listener != null) {
                listener.onInformation(NO_CHAT_PERMISSION_MESSAGE);
            }
            return;
        }
        // The message string is emitted as is, through a different emit method than
        // sendChatMessageArray below, which wraps the same event's payload in a one-element array.
        session.emitNoBufferIfConnected("chat_message", message);
    }

    /**
     * 禁言消息监听
     *
     * @param listener 监听器
     * @param session  Session
     */
    public void registerBanChatListener(final DWLiveListener listener, final LiveRoomSession session, final TemplateInfo info) {
        if (listener == null || session == null || info == null) {
            return;
        }
        session.addEventListener("ban_chat", new EventCallback() {
            @Override
            public void call(Object... args) {
                // Checked per event, like the other chat handlers, so a ban notice arriving while
                // hasChat() is false is dropped.
                if (!info.hasChat()){
                    return;
                }
                try {
                    JSONObject object = new JSONObject(args[0].toString());
                    // As with unban, a missing or non-numeric "mode" throws and is printed, so
                    // onBanChat is not called. {"mode":2} leads to onBanChat(2).
                    final int mode = object.getInt("mode");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBanChat(mode);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送聊天信息
     *
     * @param listener 监听器
     * @param session  Session
     * @param info     TemplateInfo
     * @param message  消息
     */
    public void sendChatMessageArray(DWLiveListener listener, LiveRoomSession session, TemplateInfo info, String message) {
        // Same guards and permission handling as sendChatMessage; only the emit call and the
        // payload shape differ.
        if (session == null || info == null) {
            return;
        }
        if (!info.hasChat()){
            if (listener != null) {
                listener.onInformation(NO_CHAT_PERMISSION_MESSAGE);
            }
            return;
        }
        // The single string is wrapped in an Object[] so the session emits it as a one-element
        // argument list.
        session.emitIfConnected("chat_message", new Object[]{message});
    }

    /**
     * 发送私聊消息
     *
     * @param listener 监听器
     * @param session  Session
     * @param info     TemplateInfo
     * @param viewer   自己的Viewer
     * @param toUserId 接受私聊消息的人的id
     * @param msg      消息
     */
    public void sendPrivateChat(DWLiveListener listener, LiveRoomSession session, TemplateInfo info, Viewer viewer,
                                String toUserId, String msg) {
        // Viewer is required because its id and name fill in the sender fields. A null viewer
        // returns silently, like a null session or template.
        if (session == null || info == null || viewer == null) {
            return;
        }
        if (!info.hasChat()){
            if (listener != null) {
                listener.onInformation(NO_CHAT_PERMISSION_MESSAGE);
            }
            return;
        }
        PrivateChatInfo privateChatInfo = new PrivateChatInfo();
        // The sender role is always set to "student", and the timestamp comes from
        // TimeUtil.getCurrentTime() at send time, not from any server value.
        privateChatInfo.setFromUserId(viewer.getId()).setFromUserName(viewer.getName()).setFromUserRole("student")
                .setToUserId(toUserId).setMsg(msg).setTime(TimeUtil.getCurrentTime());
        // The message is sent as a one-element array holding the JSON text from
        // getPrivateChatJsonStr(), on the same event name that incoming private chats use.
        session.emitIfConnected("private_chat", new Object[]{privateChatInfo.getPrivateChatJsonStr()});
    }
}
