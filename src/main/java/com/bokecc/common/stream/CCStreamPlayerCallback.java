/*
 * Passed to BaseLiveManager.startPlay to hear whether playback began or failed.
 */
package com.bokecc.common.stream;

/**
 * Told how playing a recorded or HLS stream in a co-hosting engine goes.
 */
public interface CCStreamPlayerCallback {

    void onPlayStart();

    void onPlayError(int code, String message);
}
