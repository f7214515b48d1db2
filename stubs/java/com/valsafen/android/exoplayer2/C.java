/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2;

/** Constants. */
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int INDEX_UNSET = -1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {
    }
}
