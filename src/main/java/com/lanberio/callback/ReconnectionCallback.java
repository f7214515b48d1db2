/*
 * Reconnection progress and network quality changes of a live room.
 */
package com.lanberio.callback;

/**
 * Connection state of a live room.
 */
public interface ReconnectionCallback {
    void reconnecting();

    void reconnectedSuccess();

    void reconnectError();

    void netIsPoor();

    void netIsFine();
}
