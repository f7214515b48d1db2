/*
 * Static wrappers over android.util.Log at debug, info and error levels, each taking a tag and a
 * message.
 */
package com.bokecc.sdk.mobile.live.logging;

import android.util.Log;

/**
 * The SDK's log, written to the platform log.
 */
public final class ELog {

    private ELog() {
    }

    /**
     * String.valueOf turns a null msg into the text "null", so Log always gets a non-null string.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
