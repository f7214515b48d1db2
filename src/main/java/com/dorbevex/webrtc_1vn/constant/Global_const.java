/*
 * Shared static configuration: the chat face-code pattern, the map from bracketed emoji tokens to
 * image names, the API base and its room configuration endpoint, a theme flag, a default aspect
 * ratio, and key strings. The endpoint is built from the API base when the class loads and again
 * in resetEnv. Fields without final are mutable state shared by every user of the class.
 */
package com.dorbevex.webrtc_1vn.constant;

import java.util.HashMap;

/**
 * 网络环境.
 */
public class Global_const {

    public static final String RESOURCE_NET_BASE = "https://static2.live-platform.example/slides_pic/";

    /**
     * Filled once by the static block below. Keys are bracketed tokens and values are image names,
     * for example "[:微笑]" maps to "smile".
     */
    public static HashMap<String, String> emojiFaceKeyMap = new HashMap<>();
    /**
     * 聊天图片正则表达式：#faceXXXX_1，XXXX为四位数字
     */
    public final static String CHAT_IMAGE_PATTERN = "#face[0-9][0-9][0-9][0-9]_1";
    public static final String CHAT_IMAGE_PATTERN_BEGIN_STRING = "#face";
    public static final int CHAT_IMAGE_PATTERN_ID_LENGTH = 4;

    public final static String REPLACE_LATE_MODULE = "#faceXXXX_1";

    public final static String URL = "url";
    public final static String NICK_NICKNAME = "nickname";

    static {
        //聊天表情文字与图片名的映射
        emojiFaceKeyMap.put("[:问好]", "hello");
        emojiFaceKeyMap.put("[:比心]", "love");
        emojiFaceKeyMap.put("[:微笑]", "smile");
        emojiFaceKeyMap.put("[:开心]", "happy");
        emojiFaceKeyMap.put("[:伤心]", "sad");
        emojiFaceKeyMap.put("[:是的]", "yes");
        emojiFaceKeyMap.put("[:反对]","no");
        emojiFaceKeyMap.put("[:疑问]","question");
        emojiFaceKeyMap.put("[:气愤]", "angry");
        emojiFaceKeyMap.put("[:再见]", "bye");
        emojiFaceKeyMap.put("[:喜欢]", "like");
        emojiFaceKeyMap.put("[:流泪]", "cry");
        emojiFaceKeyMap.put("[:加油]", "fight");
        emojiFaceKeyMap.put("[:抱歉]", "sorry");
        emojiFaceKeyMap.put("[:大笑]", "louldy");
        emojiFaceKeyMap.put("[:努力]", "strive");
        emojiFaceKeyMap.put("[:惊讶]", "amazing");
        emojiFaceKeyMap.put("[:哼]", "hum");
        emojiFaceKeyMap.put("[:分割线]", "divider");
    }

    private static final String NET_BASE_NET = "http://api.live-platform.example";
    private static final String NET_BASE_DEV = "http://api_dev.live-platform.example";
    private static String NET_BASE = NET_BASE_NET;
    /**
     * Built from NET_BASE when the class loads, so changing NET_BASE alone would not update it;
     * resetEnv sets both.
     */
    public static String ROOM_CONFIGURE = NET_BASE + "/api/room/config";

    /**
     * Width and height parts of a 16:9 ratio; for a width of 1600 the matching height is 1600 * 9
     * / 16 = 900.
     */
    public static int DEFAULT_16_9_WIDTH = 16;
    public static int DEFAULT_16_9_HEIGHT = 9;
    /**
     * Read by BaseActivity.onCreate to pick one of two themes, so a change affects only activities
     * created afterwards.
     */
    public static boolean STATAS_BAR_ENABLE = true;
    public static final String INVITIED_CODE = "code";
    public static final String INFO_COM = "info";
    public static final String ENTER_ROOM_AUTHINFO = "authinfo";
    /**
     * true:开发环境.false:外网环境
     */
    public static void resetEnv(boolean testEnv) {

        // Picks the development base when testEnv is true and the public base otherwise, then
        // rebuilds the endpoint from that base.
        NET_BASE = testEnv ? NET_BASE_DEV : NET_BASE_NET;
        ROOM_CONFIGURE = NET_BASE + "/api/room/config";
    }
}
