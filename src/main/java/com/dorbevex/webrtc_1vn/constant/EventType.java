/*
 * Event type codes carried in MessageWrap.eventType.
 */
package com.dorbevex.webrtc_1vn.constant;

public class EventType {

    /**
     * Equals MessageWrap's default eventType, so a fresh MessageWrap already carries this type.
     */
    public static final int EventType_BACK_FROM_TOP_ACTIVITY = 0;
}
