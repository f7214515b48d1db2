/*
 * Shows short toasts three ways: one that replaces the previous toast, one centred, and one with
 * its own gravity and removal time. Every method does nothing for a null context or an empty
 * message, and each passes the application context to the toast.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * The toast last shown by showfToast, kept so the next call can cancel it; toasts from the
     * other two methods are not stored here, so showfToast never cancels them.
     */
    private static Toast toast;

    /** Shows msg at once, replacing the toast still showing. */
    public static void showfToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Shows msg in the middle of the screen. */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast t = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /** Shows msg with the given length and gravity and takes it away after millis. */
    public static void showToastBase(Context context, String msg, int duration, int gravity, int millis) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Toast t = Toast.makeText(context.getApplicationContext(), msg, duration);
        t.setGravity(gravity, 0, 0);
        t.show();
        // The cancel is posted to the main looper, so it runs there after millis whichever thread
        // made the call.
        new Handler(Looper.getMainLooper()).postDelayed(t::cancel, millis);
    }
}
