/*
 * Base class for a Socket.IO client whose subclasses supply the lifecycle hooks. connect releases
 * any previous socket, creates a new one through SocketPool, routes every incoming event name to
 * onMessage, attaches listeners that forward named lifecycle events to the abstract hooks, calls
 * onPrepare, and only then opens the connection. The send helpers act only while the socket
 * reports connected. release disconnects this socket, removes its listeners and also empties the
 * shared static pool, so connecting or releasing one client disconnects every pooled socket.
 */
package com.bokecc.sdk.mobile.live.socket.base;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.util.Arrays;

public abstract class AbstractSocketClient {
    private static final String TAG = "--socket--";

    /**
     * Null until the first connect that gets past socket creation; release does not null it, so
     * after release it still points at a disconnected socket.
     */
    protected Socket socket;
    /**
     * Set by connect and reset to "" by release.
     */
    protected String url = ""; // 当前使用的链接地址
    /**
     * Same value as SocketIOHelper.RECONNECTION_ATTEMPTS, but the two constants are declared
     * independently.
     */
    private final int reconnectionAttempts = 5; // 最大的重连次数
    private static final long CONNECT_TIMEOUT_MS = 5 * 1000; // 连接超时时间5s

    public abstract void onPrepare(); // 连接前初始化
    public abstract void onMessage(String message); // 收到消息
    public abstract void onConnect(); // 连接成功
    public abstract void onConnectError(); // 连接失败
    public abstract void onConnecting(); // 连接中
    public abstract void onDisconnect(); // 断开连接
    public abstract void onConnectTimeout(); // 连接超时
    public abstract void onReconnectError(); // 重连失败，每次重连尝试都会触发，此事件可能被触发多次。
    public abstract void onReconnectFailed(); // 尝试重新连接全部失败触发
    public abstract void onReconnectAttempt(); // 正在尝试重新连接
    public abstract void onReconnecting(); // 正在重新连接
    public abstract void onReconnect(); // 触发重新连接成功
    public abstract void onError(); //  发生错误

    /**
     * 连接
     * @param url：连接地址
     */
    public void connect(String url) throws Exception {
        // An empty or null url is rejected before the current socket is touched.
        if (url == null || url.length() == 0) {
            throw new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, "url == null");
        }
        try {
            // Releasing first disconnects the old socket and removes its listeners, so its events
            // no longer reach this object's hooks once the new socket exists.
            release(); // 释放socket
            this.url = url;
            IO.Options options = new IO.Options();
            // 1.是否开启新连接
            options.forceNew = true;
            // 2.设置重连检测
            options.reconnection = true;
            options.reconnectionAttempts = reconnectionAttempts;
            options.timeout = CONNECT_TIMEOUT_MS;
            // Restricting transports to websocket means no polling transport is attempted.
            options.transports = new String[]{"websocket"};
            // 3.设置监听所有事件的回调
            socket = SocketPool.createSocket(url, options, new Emitter.AllEventListener() {
                @Override
                public void call(String event) {
                    ELog.i(TAG, "RECEIVE EVENT:" + event);
                    onMessage(event);
                }
            });
            // createSocket returns null for an empty url or when creation fails; this throw is
            // caught below and rethrown.
            if (socket == null) {
                throw new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, "CONNECT_SERVICE_FAILED");
            }
            // 4.添加监听对象
            registerSocketListeners();
            onPrepare(); // 连接前初始化
            // 5.开启连接
            socket.connect();
        } catch (Exception e) {
            // Every failure, including the DWLiveException thrown above, reaches callers as a
            // RuntimeException carrying only the message text; this.url may already hold the new
            // address at that point.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 如果客户端在线，发送消息，不进行数据缓冲
     */
    public void emitNoBufferIfConnected(String event, Object... args) {
        // When offline, the message is dropped with a debug log rather than queued.
        if (socket != null && socket.connected()) {
            socket.emitNoBuffer(event, args);
        } else {
            ELog.d(TAG, "emitNoBuffer pusher offline please wait....");
        }
    }

    /**
     * 释放socket
     */
    public void release() {
        if (socket != null) {
            socket.disconnect();
        }
        if (socket != null) {
            // off() removes all listeners, so late events from the disconnected socket cannot call
            // the hooks.
            socket.off();
        }
        url = "";
        // Socket连接池中断开所有连接。
        SocketPool.releaseAll();
        ELog.d(TAG, "release");
    }

    /**
     * 判断当前客户端是否在线
     */
    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /**
     * 如果客户端在线，进行消息发送
     */
    public void emitIfConnected(String event, Object... args) {
        // Unlike emitNoBufferIfConnected, the message is dropped silently when offline.
        if (socket != null && socket.connected()) {
            socket.emit(event, args);
        }
    }

    /**
     * 进行事件添加
     */
    public void addEventListener(String event, Emitter.Listener fn) {
        // Before the first connect there is no socket, so a listener added then is only logged and
        // never registered; call this from onPrepare or after connect.
        if (socket != null) {
            socket.on(event, fn);
        } else {
            ELog.d(TAG, "on pusher mSocket is null");
        }
    }

    /**
     * 注册回调监听
     */
    private void registerSocketListeners() {
        // 连接成功
        socket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_CONNECT");
                onConnect();
            }
        });
        // 连接中
        socket.on("connecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_CONNECTING");
                onConnecting();
            }
        });
        // 断开连接
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_DISCONNECT" + Arrays.toString(args));
                onDisconnect();
            }
        });
        // 连接超时
        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_CONNECT_TIMEOUT" + Arrays.toString(args));
                onConnectTimeout();
            }
        });
        // 连接失败
        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_CONNECT_ERROR:" + Arrays.toString(args));
                onConnectError();
            }
        });
        // 正在重新连接中
        socket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_RECONNECTING");
                onReconnecting();
            }
        });
        // 重新连接成功
        socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_RECONNECT");
                onReconnect();
            }
        });
        // 重连失败，每次重连尝试都会触发，此事件可能被触发多次。
        socket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_RECONNECT_ERROR");
                onReconnectError();
            }
        });
        // 尝试重新连接全部失败触发
        socket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_RECONNECT_FAILED");
                onReconnectFailed();
            }
        });
        // 正在尝试重新连接
        socket.on("reconnect_attempt", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_RECONNECT_ATTEMPT");
                onReconnectAttempt();
            }
        });
        // 发生错误
        socket.on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ELog.i(TAG, "EVENT_ERROR");
                onError();
            }
        });
    }
}
