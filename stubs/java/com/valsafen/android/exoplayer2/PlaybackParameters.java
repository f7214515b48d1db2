/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2;

/** Playback speed and pitch. */
public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    /**
     * No check here, whereas ExoPlayer requires a positive speed and pitch.
     */
    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
