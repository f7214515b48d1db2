/*
 * Stand-in (with the hot-fix hook): the patch loader's log, printed only in debug mode.
 */
package com.bokecc.ccrobust.utils;

import android.util.Log;

public class Logger {
    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
