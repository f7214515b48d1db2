/*
 * Event payload posted through EventBus; a new instance carries type 0, which equals
 * EventType_BACK_FROM_TOP_ACTIVITY.
 */
package com.dorbevex.webrtc_1vn.bean;

/**
 * 消息包装类
 */
public class MessageWrap {

    public int eventType = 0;
}
