/*
 * Thin static wrapper that sends a tagged message to Android's debug log.
 */
package com.pribetra.plugin.e;

import android.util.Log;

public final class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
