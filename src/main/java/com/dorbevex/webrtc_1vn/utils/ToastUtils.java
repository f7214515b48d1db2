/*
 * Static wrappers that build a toast for a message and show it at once, either short or long, or
 * short at a chosen gravity and offset.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the room screens.
 */
public class ToastUtils {

    /**
     * Toast needs a thread with a Looper, normally the main thread.
     */
    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast placed by gravity and offsets.
     */
    public static void showToast(int gravity, int xOffset, int yOffset, String msg, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The offsets are in pixels from the position that gravity picks.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
