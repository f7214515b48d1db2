/*
 * Mutable two-field bean with plain getters and setters; both fields stay null until they are set.
 */
package com.fm.openinstall.model;

/**
 * 安装或唤醒带来的数据：渠道（"c"）和携带参数（"d"）。
 */
public class AppData {
    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
