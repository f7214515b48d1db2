/*
 * The teacher's microphone commands to this user: start sending audio, or stop.
 */
package com.lanberio.callback;

/**
 * The teacher opens or closes this user's microphone.
 */
public interface MicRequestCallback {
    void startSendMic();

    void closeMic();
}
