package com.bokecc.sdk.mobile.live.core.socket.listener;

import com.bokecc.socket.emitter.Emitter;

/**
 * Handles one event of the room's socket.
 */
public interface SocketEventListener extends Emitter.Listener {
}
