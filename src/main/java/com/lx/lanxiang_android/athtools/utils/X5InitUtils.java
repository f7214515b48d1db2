/*
 * Starts Tencent's X5 web core setup with the application context; the callbacks only log
 * progress.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.util.Log;

import com.lx.lanxiang_android.appmain.APP;
import com.tencent.smtt.sdk.QbSdk;

/** Starts Tencent's X5 web core once; web views fall back to the system's until it is ready. */
public class X5InitUtils {
    private static final String TAG = "X5InitUtils";
    private static boolean started;

    public static void init() {
        if (started) {
            return;
        }
        // The flag is set before the call, so later calls return even while setup is still
        // running; it is never cleared, so setup is not retried.
        started = true;
        QbSdk.initX5Environment(APP.context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d(TAG, "x5 core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d(TAG, "x5 view init finished, x5 core " + isX5);
            }
        });
    }
}
