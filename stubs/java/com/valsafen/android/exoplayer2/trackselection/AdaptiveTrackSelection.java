/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2.trackselection;

import com.valsafen.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** Track selection that adapts to the bandwidth. */
public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    /** Creates adaptive selections. */
    public static final class Factory {
        /**
         * The bandwidth meter is ignored, whereas ExoPlayer adapts selections from its estimate.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
