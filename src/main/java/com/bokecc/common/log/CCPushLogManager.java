/*
 * Singleton log manager fixed to business code "2002". It stores the SDK version and passes each
 * log map, together with the inherited baseParams, to a new LogEvent.
 */
package com.bokecc.common.log;

import com.bokecc.common.log.upload.LogEvent;

import java.util.HashMap;

public class CCPushLogManager extends CCLogManager {
    private String sdkVer;

    /**
     * The holder class creates the single instance on first access.
     */
    public static CCPushLogManager getInstance() {
        return CCPushLogManager.Holder.get();
    }

    public static class Holder {
        private static final CCPushLogManager INSTANCE = new CCPushLogManager();

        private Holder() {}

        public static CCPushLogManager get() {
            return INSTANCE;
        }
    }

    public void init(String sdkVer) {
        init("2002", sdkVer);
    }

    @Override
    public void init(String business, String sdkVer) {
        // The business argument is ignored, and "2002" is always used.
        this.business = "2002";
        this.sdkVer = sdkVer;
    }

    @Override
    public void log(HashMap<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            // Rewrites business only when the map already has that key. No key is added.
            if (map.containsKey("business"))
                map.put("business", "2002");
        }
        // The LogEvent is created and not stored.
        new LogEvent("2002", sdkVer, baseParams, map, null);
    }

    @Override
    public void log(HashMap<String, Object> map, int type) {
        if (map != null && !map.isEmpty()) {
            if (map.containsKey("business"))
                map.put("business", "2002");
        }
        new LogEvent(type, "2002", sdkVer, baseParams, map, null);
    }

    @Override
    public void log(HashMap<String, Object> map, int type, String desc) {
        if (map != null && !map.isEmpty()) {
            if (map.containsKey("business"))
                map.put("business", "2002");
        }
        new LogEvent(desc, type, "2002", sdkVer, baseParams, map, null);
    }
}
