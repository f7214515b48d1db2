/*
 * Settings for a custom tip bubble: message text, a leading drawable id, and whether a close
 * control shows (true by default).
 */
package com.dorbevex.webrtc_1vn.bean;

/**
 * 自定义气泡Bean
 */
public class CusTipsBean {
    public String msg;
    public boolean showClose = true;
    public int msgFrontDrawableId;
}
