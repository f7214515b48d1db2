/*
 * Each log call builds a LogEvent at once from the stored business, SDK version and baseParams
 * plus the caller's map, and does not keep it. sdkVersion stays null until init.
 */
package com.bokecc.common.log;

import com.bokecc.common.log.upload.LogEvent;

import java.util.HashMap;

/**
 * One business's log: each call builds a log event with the business, the SDK version and the
 * base parameters.
 */
public class CCLogManager {
    protected String business = "";
    protected String sdkVersion;
    /**
     * Shared by every event from this manager and copied in before each event's own values.
     */
    protected final HashMap<String, Object> baseParams = new HashMap<>();

    public void init(String business, String sdkVersion) {
        this.business = business;
        this.sdkVersion = sdkVersion;
    }

    public void log(HashMap<String, Object> map) {
        new LogEvent(business, sdkVersion, baseParams, map, null);
    }

    public void log(HashMap<String, Object> map, int type) {
        new LogEvent(type, business, sdkVersion, baseParams, map, null);
    }

    public void log(HashMap<String, Object> map, int type, String desc) {
        new LogEvent(desc, type, business, sdkVersion, baseParams, map, null);
    }
}
