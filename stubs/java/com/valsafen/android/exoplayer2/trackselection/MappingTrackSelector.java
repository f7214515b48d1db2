/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2.trackselection;

/** A track selector that maps tracks to renderers. */
public abstract class MappingTrackSelector {

    /** The renderers' support for the mapped tracks; null until tracks are mapped. */
    public MappedTrackInfo getCurrentMappedTrackInfo() {
        // Always null here, since no tracks are ever mapped.
        return null;
    }

    /** How the renderers of each track type support the mapped tracks. */
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        public int getTypeSupport(int trackType) {
            return 0;
        }
    }
}
