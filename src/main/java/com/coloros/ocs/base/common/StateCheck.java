/*
 * Reports whether the calling thread's looper is the main looper; threads without a looper count
 * as legal.
 */
package com.coloros.ocs.base.common;

import android.os.Looper;

/**
 * The state in which the SDK's blocking calls are illegal: running on the main (UI) thread.
 */
final class StateCheck {

    static boolean isIllegal() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
