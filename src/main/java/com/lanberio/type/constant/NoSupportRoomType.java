/*
 * Declares one public static final int constant with the value 5000.
 */
package com.lanberio.type.constant;

public class NoSupportRoomType {
    public static final int NO_SUPPORT_ROOM_TYPE_VOD = 5000;
}
