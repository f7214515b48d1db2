/*
 * Serializable plain log entry that carries a free-text message with the time and phone model it
 * was recorded under. Unlike LogMessage, it has no room, user or per-call entries.
 */
package com.lanberio.bean;

import java.io.Serializable;

public class NormalLog implements Serializable {
    private String msg;
    /**
     * Kept as a String, so any formatting or parsing of the time is left to callers.
     */
    private String timestamp;
    private String phoneInfo;

    public String getMsg() {
        return msg;
    }

    public String getPhoneInfo() {
        return phoneInfo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "NormalLog{" +
                "msg='" + msg + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", phoneInfo='" + phoneInfo + '\'' +
                '}';
    }
}
