package com.lanberio.util.thread_check;

import android.os.Looper;

/**
 * Players and their views must be set up on the main thread.
 */
public class UIThreadCheck {
    public static void checkIsOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
