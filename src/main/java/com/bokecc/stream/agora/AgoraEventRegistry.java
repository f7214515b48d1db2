/*
 * Keeps a concurrent set of AgoraEventListener objects and owns the engine handler that fans SDK
 * callbacks out to them. RtcEventDispatcher reads the set through getListeners on every callback,
 * so listeners added or removed later affect the next callback.
 */
package com.bokecc.stream.agora;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AgoraEventRegistry {

    /**
     * Used as a set: the value is always 0, and adding a listener twice keeps a single entry.
     */
    private final ConcurrentMap<AgoraEventListener, Integer> listeners = new ConcurrentHashMap<>();

    public final IRtcEngineEventHandler engineHandler;

    private final Context mContext;

    private final AgoraJoinConfig config;

    public static ConcurrentMap getListeners(AgoraEventRegistry registry) {
        return registry.listeners;
    }

    public void removeListener(AgoraEventListener listener) {
        listeners.remove(listener);
    }

    public void addListener(AgoraEventListener listener) {
        listeners.put(listener, 0);
    }

    public void addEventListener(AgoraEventListener listener) {
        addListener(listener);
    }

    public void removeEventListener(AgoraEventListener listener) {
        removeListener(listener);
    }

    public AgoraEventRegistry(Context mContext, AgoraJoinConfig config) {
        engineHandler  = new RtcEventDispatcher(this);
        this.mContext = mContext;
        this.config = config;
    }
}
