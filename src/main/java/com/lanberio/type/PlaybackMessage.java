/*
 * Integer message codes for playback, in two hex bands. The band from 0x1000 to 0x1185 holds SDK
 * control and logging codes such as seek, speed, start, stop, pause and route change. The band
 * from 0x0100 to 0x0195 holds parse, load, drawing, slide, timing, seek and CDN events. Every
 * value is distinct within the class, so all can share one switch. They form a number space
 * separate from LiveMessage: CDN_RETRY here is 0x0125 = 293, while LiveMessage.CDN_RETRY is 33.
 */
package com.lanberio.type;

public class PlaybackMessage {
    public static final int SDK_SEEK = 0x1100;
    public static final int SDK_CHANGE_SPEED = 0x1110;
    public static final int SDK_RESTART = 0x1105;
    public static final int SDK_RECOVERPBAPI = 0x1123;
    public static final int SDK_START = 0x1120;
    public static final int SDK_STOP = 0x1122;
    public static final int SDK_PAUSE = 0x1175;
    public static final int SDK_RECOVER = 0x1180;
    public static final int UI_2_SDK_PAUSE_API = 0x1125;
    public static final int SDK_CHANGE_ROUTE = 0x1185;
    /**
     * SDK_DOWN_LOAD_DAT2START is 0x1000, just below the 0x11xx control codes.
     */
    public static final int SDK_DOWN_LOAD_DAT2START = 0x1000;
    public static final int LOG_RECORD_INITVIDEO = 0x1170;
    /**
     * The low band reads like decimal but is hex: 0x0109 is 265 and the next used value, 0x0110,
     * is 272, so 0x010A to 0x010F stay free.
     */
    public static final int REFRESH_CHAT_LIST = 0x0130;
    public static final int PLAY_PAUSE = 0x0131;
    public static final int TYPE_SCROLL = 0x0132;
    public static final int TYPE_PLAY_FINISH = 0x0107;
    public static final int TYPE_LOADING = 0x0105;//代表缓冲
    public static final int ALL_OK = 0x0100;//代表成功
    public static final int TYPE_DRAW_CLEAN = 0x0102;
    public static final int TYPE_LOAD_FINISH = 0x0106;//缓冲完毕
    public static final int TYPE_DRAW = 0x0110;//绘图
    public static final int TYPE_DRAW_LINE = 0x0111;//线
    public static final int TYPE_DRAW_TEXT = 0x0112;//文字
    public static final int TYPE_DRAW_LINE_LIST = 0x0109;//绘图
    public static final int TYPE_DRAW_TEXT_LIST = 0x0108;//绘图
    public static final int TYPE_PPT_CHANGE = 0x0104;
    public static final int TYPE_PLAY_TIME = 0x0101;//播放进度
    public static final int SEEK_NO_PPT = 0x0136;
    public static final int TYPE_SLIDE_CHANGE = 0x0103;//课件翻页

    public static final int IMAGE_LOAD_FAIL = 0x0124;
    public static final int CDN_RETRY = 0x0125;
    public static final int LOAD_FILE_END = 0x0135;
    public static final int CHANGE_ROUNTE_INDEX_RESTART = 0x0137;
    public static final int ON_SEEK_EVENT = 0x0134;
    public static final int CDN_CHANGED = 0x0126;
    public static final int HIDE_VIDEO_FRAME = 0x0128;
    public static final int LOAD_IMAGE_RETRY = 0x0127;
    public static final int SEEK_END = 0x0120;
    public static final int SEEK_ERROR = 0x0129;
    public static final int CURRENT_TIME = 0x0121;
    public static final int TOTAL_TIME = 0x0122;
    public static final int PPT_SCROLL = 0x0123;
    public static final int ENETER_ROOM_RESULT = 0x0139;
    public static final int TYPE_EVENT_ERROR = 0x0115;
    public static final int START_PARSE_EVENT = 0x0133;
    public static final int KICK_OFF = 0x0117;
    public static final int CLIENT_STATUS = 0x0118;
    public static final int SEEK_START = 0x0119;
    public static final int PARSE_EVENT_OK = 0x0113;//解析事件ok
    public static final int PARSE_EVENT_FAIL = 0x0114;
    public static final int VIDEO_FRAME = 0x0116;
    public static final int NOT_SUPPORT_ROOM_TYPE = 0x0195;
    public static final int STOPDBY_RESULT =0x0190 ;

    public static final int START_STUDENT_VIDEO = 0x0160 ;
    public static final int STUDENT_VIDEO_SHOW = 0x0171 ;
    /**
     * 0X0170 is the same int as 0x0170 (368); the uppercase X changes nothing.
     */
    public static final int STUDENT_VIDEO_HIDE = 0X0170 ;

}
