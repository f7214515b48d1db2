/*
 * Integer codes for a live room, an online playback room and an offline playback room.
 */
package com.dorbevex.webrtc_1vn.constant;

/**
 * 房间类型.
 */
public class RoomType {
    public static final int RoomTypeLive = 1;
    public static final int RoomTypeOnlinePlayback = 2;
    public static final int RoomTypeOfflinePlayback = 4;
}
