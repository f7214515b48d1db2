/*
 * Extends the platform MediaPlayer only to track the furthest playback position. The value is
 * updated when read during playback and whenever playback is paused.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.media.MediaPlayer;

/**
 * The replay's video player (the platform's media player); it remembers how far the viewer got.
 */
public class DWReplayPlayer extends MediaPlayer {
    private long lastPosition;

    /** The furthest position played so far, in milliseconds. */
    public long getLastPosition() {
        if (isPlaying()) {
            // Math.max stops a seek backwards from lowering the value: after playing to 90000 ms
            // and seeking to 30000, it stays 90000.
            lastPosition = Math.max(lastPosition, getCurrentPosition());
        }
        return lastPosition;
    }

    @Override
    public void pause() throws IllegalStateException {
        lastPosition = Math.max(lastPosition, getCurrentPosition());
        super.pause();
    }
}
