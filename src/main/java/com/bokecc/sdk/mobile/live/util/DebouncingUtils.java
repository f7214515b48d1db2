package com.bokecc.sdk.mobile.live.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets an action through at most once per interval, per key.
 */
public final class DebouncingUtils {
    private static final Map<String, Long> LAST = new HashMap<>();

    private DebouncingUtils() {
    }

    /** True, and the time is noted, when the key's last accepted call is at least duration ms ago. */
    public static synchronized boolean isValid(String key, long duration) {
        long now = System.currentTimeMillis();
        Long last = LAST.get(key);
        if (last != null && now - last < duration) {
            return false;
        }
        LAST.put(key, now);
        return true;
    }
}
