/*
 * Signals that a seek in online playback has completed.
 */
package com.lanberio.callback;

/**
 * Online playback events that only a playback callback receives.
 */
public interface DBOnlinePlayback {
    void seekOverCallback();
}
