/*
 * Holds the live state and live time; an instance is made only through the static factory, since
 * there is no constructor with arguments.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * Whether the room's broadcast is live, and since when (seconds into it).
 */
public class LivePlayStatusInfo {
    private boolean live;
    private long liveTime;

    /**
     * Returns Object, so callers must cast. A status of 1 means live, while any other value, such
     * as 0, or a missing status means not live. A missing liveTime reads as 0.
     */
    public static Object toLivePlayStatusInfo(JSONObject json) {
        LivePlayStatusInfo info = new LivePlayStatusInfo();
        info.live = json.optInt("status") == 1;
        info.liveTime = json.optLong("liveTime");
        return info;
    }

    public boolean isLive() {
        return live;
    }

    public long getLiveTime() {
        return liveTime;
    }
}
