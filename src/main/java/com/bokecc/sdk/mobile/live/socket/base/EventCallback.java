package com.bokecc.sdk.mobile.live.socket.base;

import com.bokecc.socket.emitter.Emitter;

/**
 * Handles one event of the room's socket.
 */
public interface EventCallback extends Emitter.Listener {
}
