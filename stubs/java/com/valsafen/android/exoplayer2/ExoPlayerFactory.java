/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2;

import android.content.Context;

import com.valsafen.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Creates players. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /**
     * Ignores both arguments, which ExoPlayer uses for renderers and track selection.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
