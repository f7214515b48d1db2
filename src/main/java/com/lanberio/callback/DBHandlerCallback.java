/*
 * Receives engine event Messages already on the main thread, so a handler may update views.
 */
package com.lanberio.callback;

import android.os.Message;

/**
 * Handles the engine events that a player posts to the main thread.
 */
public interface DBHandlerCallback {
    void handleMessage(Message msg);
}
