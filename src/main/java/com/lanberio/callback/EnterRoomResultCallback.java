/*
 * Splits the outcome of entering a room into a success call and a failure call that carries its
 * code.
 */
package com.lanberio.callback;

/**
 * Result of entering a room: 0 is success, any other code a failure.
 */
public interface EnterRoomResultCallback {
    void enterRoomSuccess();

    void enterRoomFailed(int code);
}
