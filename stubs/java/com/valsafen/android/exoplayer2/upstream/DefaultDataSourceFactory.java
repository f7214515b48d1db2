/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2.upstream;

import android.content.Context;

/** Data sources for local files and HTTP, with a user agent. */
public final class DefaultDataSourceFactory {
    private final String userAgent;

    /**
     * Creates no data sources; the user agent is only stored.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
