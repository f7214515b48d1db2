/*
 * Receives the states of the room's socket connection, from the first connect through reconnection
 * attempts to final failure.
 */
package com.bokecc.sdk.mobile.live.core.socket.callback;

/**
 * Told how the room's socket connection stands.
 */
public interface ConnectionCallback {

    void onConnecting();

    void onConnected();

    void onDisconnect();

    void onReconnecting();

    void onReconnect();

    void onReconnectFailed();
}
