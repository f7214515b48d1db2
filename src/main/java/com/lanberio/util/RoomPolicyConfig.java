/*
 * Holds room policy flags as string values in one static map, keyed by the constants declared
 * here. Other code reads entries from it, such as denyDraw, where PlayerUtils.changeLine treats
 * the exact value "true" as a ban.
 */
package com.lanberio.util;

import java.util.HashMap;

public final class RoomPolicyConfig {
    public static final String DENY_DRAW = "denyDraw";   //是否可以画线
    public static final String DENY_PAGE_TURNING = "denyPageTurning";  // 是否可以翻页
    public static final String DENY_OPEN_FILE = "denyOpenFile"; //是否可以打开文件
    public static final String DENY_PRIVATE_CHAT = "denyPrivateChat";   //是否可以私聊
    public static final String DENY_PUBLIC_CHAT = "denyPublicChat";    //是否可以公屏
    public static final String DENY_RAISE_HAND = "denyRaiseHand";   //是否可以手举
    public static final String DENY_URL_IN_CHAT_MESSAGE = "denyUrlInChatMessage";    //链接不允许
    public static final String SEND_CHAT_RATE = "sendChatRate";   //消息频率
    public static final String DENY_ONLINE_NUMBER = "denyOnlineNumber";
    public static final String DENY_APPLAUD = "denyApplaud";
    public static final String ANNOUNCE_CONTENT = "announceContent";
    public static final String VIDEO_POSTION = "videoPosition";

    /**
     * Shared and mutable; a missing key reads as null, which changeLine treats as no restriction.
     */
    public static HashMap<String,String> configMap = new HashMap<String,String>();


    public static void setDefaultValue() {
        // Clearing rather than inserting defaults means every key reads as null until it is set
        // again.
        configMap.clear();
    }

}
