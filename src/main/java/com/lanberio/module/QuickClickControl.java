/*
 * Static debouncers shared across the whole process; each remembers the time of the last call it
 * allowed.
 */
package com.lanberio.module;

/**
 * Guards the engine against repeated taps: a call within MAX_DIFF_TIME_BETWEEN_CLICKS of the last
 * allowed one is forbidden. Raising the hand has its own clock.
 */
public class QuickClickControl {
    public static long MAX_DIFF_TIME_BETWEEN_CLICKS = 1000;
    /**
     * -1 means no call has been allowed yet, so the first call always passes.
     */
    private static long lastTrigerTime = -1;
    private static long lastRaiseHandTime = -1;

    public static synchronized boolean isForbiddenTrigerSDK() {
        long now = System.currentTimeMillis();
        // E.g. with the last allowed call at 5000 ms, a call at 5600 is forbidden and leaves the
        // clock unchanged, and a call at 6000 passes.
        if (lastTrigerTime >= 0 && now - lastTrigerTime < MAX_DIFF_TIME_BETWEEN_CLICKS) {
            return true;
        }
        lastTrigerTime = now;
        return false;
    }

    public static synchronized boolean isForbiddenRaiseHandTrigerSDK() {
        long now = System.currentTimeMillis();
        if (lastRaiseHandTime >= 0 && now - lastRaiseHandTime < MAX_DIFF_TIME_BETWEEN_CLICKS) {
            return true;
        }
        lastRaiseHandTime = now;
        return false;
    }
}
