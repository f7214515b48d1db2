/*
 * fromJson and toJson form a round trip that writes back only the keys that were read. A saved
 * config therefore keeps the difference between an option never sent and one sent as false. The
 * three stats helpers all read the same statsEnabled flag, and clipboardEnabled and installId have
 * no boolean helper.
 */
package com.fm.openinstall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The switches the server sends with its answers. A field stays null until the server names it;
 * a switch that was never sent counts as off.
 */
public class ServerConfig {
    private Long sessionTimeout;
    private Boolean statsEnabled;
    private Boolean sessionEnabled;
    /**
     * No boolean helper reads this; callers get the wrapper and must handle null.
     */
    private Boolean clipboardEnabled;
    private String installId;

    public Long getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(Long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public Boolean getStatsEnabled() {
        return statsEnabled;
    }

    public void setStatsEnabled(Boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public Boolean getSessionEnabled() {
        return sessionEnabled;
    }

    public void setSessionEnabled(Boolean sessionEnabled) {
        this.sessionEnabled = sessionEnabled;
    }

    public Boolean getClipboardEnabled() {
        return clipboardEnabled;
    }

    public void setClipboardEnabled(Boolean clipboardEnabled) {
        this.clipboardEnabled = clipboardEnabled;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public boolean isSessionEnabled() {
        // Boolean.TRUE.equals avoids unboxing a null, which would throw.
        return Boolean.TRUE.equals(sessionEnabled);
    }

    /**
     * Register, wakeup and event stats share statsEnabled, so one flag turns all three on or off
     * together.
     */
    public boolean isRegisterStatsEnabled() {
        return Boolean.TRUE.equals(statsEnabled);
    }

    public boolean isWakeupStatsEnabled() {
        return Boolean.TRUE.equals(statsEnabled);
    }

    public boolean isEventStatsEnabled() {
        return Boolean.TRUE.equals(statsEnabled);
    }

    /**
     * Text that is not a JSON object throws, so callers never get a partly filled config.
     */
    public static ServerConfig fromJson(String value) throws JSONException {
        JSONObject json = new JSONObject(value);
        ServerConfig config = new ServerConfig();
        if (json.has("sessionTimeout")) {
            // getLong accepts numbers and numeric strings; a value of any other type throws out of
            // fromJson.
            config.sessionTimeout = json.getLong("sessionTimeout");
        }
        if (json.has("statsEnabled")) {
            // getBoolean also accepts the strings "true" and "false"; anything else throws and
            // fails the whole parse.
            config.statsEnabled = json.getBoolean("statsEnabled");
        }
        if (json.has("sessionEnabled")) {
            config.sessionEnabled = json.getBoolean("sessionEnabled");
        }
        if (json.has("clipboardEnabled")) {
            config.clipboardEnabled = json.getBoolean("clipboardEnabled");
        }
        if (json.has("installId")) {
            config.installId = json.getString("installId");
        }
        return config;
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // putOpt leaves null fields out, so a config parsed from {} serializes back to {}.
        json.putOpt("sessionTimeout", sessionTimeout);
        json.putOpt("statsEnabled", statsEnabled);
        json.putOpt("sessionEnabled", sessionEnabled);
        json.putOpt("clipboardEnabled", clipboardEnabled);
        json.putOpt("installId", installId);
        return json.toString();
    }
}
