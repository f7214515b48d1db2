/*
 * Minimal socket surface on which handlers register one listener per named event.
 */
package com.bokecc.sdk.mobile.live.core.socket;

import com.bokecc.socket.emitter.Emitter;

/**
 * A socket that handlers register their events on.
 */
public interface SocketClient {

    void on(String event, Emitter.Listener listener);
}
