/*
 * Integer message codes for the live classroom: chat, presentation and drawing, teacher and client
 * status, votes, CDN changes, audio and video push, and WebRTC interaction. Every value in the
 * class is distinct, so all of them can sit as case labels in a single switch, and a new code must
 * take an unused number. The codes fall into loose bands, for example 48 to 57 for push setup,
 * class stop, the camera request, playback time and seeking, and 128 to 137 for SENDTEXTMESSAGE,
 * VOTEMESSAGE and the J-prefixed codes.
 */
package com.lanberio.type;

public class LiveMessage {
    /**
     * ERROR is 0, the value an int field holds before it is assigned, so an unset code reads as
     * ERROR.
     */
    public static final int ERROR = 0;
    public static final int TEACHER_STATUS = 1;
    public static final int ONLINE_USER_COUNT = 2;
    public static final int CHAT_MESSAGE = 3;
    public static final int INIT_PRESENTATION = 4;
    public static final int PRESENTATION_DRAW_LINE = 5;
    public static final int PRESENTATION_SLIDE_CHANGED = 6;
    public static final int PRESENTATION_CLEAN = 7;
    public static final int PRESENTATION_DRAW_TEXT = 8;
    //客户端在线状态
    public static final int CLIENT_STATUS = 9;
    public static final int CHAT_RATE_FREQ = 18;

    //课程广播
    public static final int ANNOUNCE_MESSAGE    = 19;

    public static final int VIDEO_FRAME = 20;
    public static final int HIDE_ONLINE_USER_COUNT = 21;
    //隐藏视频区域
    public static final int HIDE_VIDEO_FRAME = 22;
    //加载图片错误时重新加载
    public static final int LOAD_IMAGE_RETRY = 23;
    //全体禁言
    public static final int ALL_MEMBER_CHAT_DENY = 24;
    //课件加载失败
    public static final int IMAGE_LOAD_FAIL = 25;
    //重刷聊天列表
    public static final int REFRESH_CHAT_LIST = 64;
    //老师在线
    public static final int TEACHERONLINE = 65;
    public static final int GETSLIDEURL = 66;
    //获取客户端页面配置
    public static final int GETCLENTSET = 67;
    public static final int RAISEHANDRESULT = 68;

    public static final int DOWNHAND    = 69;
    //答题返回的ANSWERCODE
    public static final int ANSWERCODE = 70;

    public static final int SENDMESSAGES = 71;

    /**
     * FAILE_CAMERA and FAILE_MIC (72 and 73) differ from StatusCode.FAILCAMERA and FAILMIC (300009
     * and 300010); the two classes are separate number spaces, so their values must not be mixed.
     */
    public static final int FAILE_CAMERA = 72;
    public static final int FAILE_MIC = 73;
    public static final int TEACHER_HANDED_FINISH_CLASS = 85;
    public static final int CLIENT_ON_LINE = 87;
    public static final int QUESTION_ANSWER = 768;
    public static final int PULL_QUESTION_ANSWER_DATA = 773;

    public static final int MIC_AUDIO_REQUEST = 665;
    public static final int STUDENT_ACCEPT_INTERACTION = 664;
    public static final int MIC_ON_USER_STOP = 514;//老师挂断麦上用户

    public static final int WEBRTC_INTERACTION = 1024;

    /****上课*****/
    public static final int START_DBY_RESULT = 150;
    /****下课*****/
    public static final int STOPDBY_RESULT = 50;
    public static final int INIT_PUSH_AUDIO = 48;
    public static final int DESTROY_PUSH_AUDIO = 49;
    public static final int CURRENT_TIME = 53;
    public static final int TOTAL_TIME = 52;

    /**
     * 51 is the code LivePlayer sends and handles for a teacher's camera request.
     */
    public static final int REQUEST_STUDENT_CAMERA = 51;

    public static final int INIT_PUSH_VIDEO = 40;
    public static final int DESTROY_PUSH_VIDEO = 41;
    public static final int PLAYER_FINISH = 54;
    public static final int SEEK_START = 55;
    public static final int SEEK_END = 56;
    public static final int SEEK_ERROR = 57;


    public static final int VOTE_START = 35;
    public static final int VOTE_END = 36;
    public static final int VOTE_CLOSE = 37;
    public static final int VOTE = 38;

    public static final int SU = 39;
    //接收CDN服务器返回的网络连接的消息。
    public static final int CDN_RETRY = 33;
    public static final int CDN_CHANGED = 34;
    //课件滚动消息
    public static final int PPT_SCROLL = 32;

    /**
     * 禁言
     */
    public static final int MEMBER_CHAT_DENY = 144;


    public static final int OPEN_AUDIO_VIDEO = 152;//开启音视频
    public static final int CLOSE_AUDIO_VIDEO_RESULT = 149;
    public static final int CLOSE_AUDIO_VIDEO = 148;//老师结束上课
    /**
     * 开始发流倒计时后，开始检查流是否真正上来。
     */
    public static final int START_VIDEO_CHECK_THREAD = 151;


    public static final int OPEN_VIDEO_REC = 145;
    public static final int OPEN_MY_CAMERA = 146;
    public static final int EXCHANGE_STUDENT_PREVIEW = 96;

    /**
     * 踢人下线
     */
    public static final int KICK_OFF = 17;
    public static final int INIT_AUDIO_PCM        = 82;

    public static final int CLEAN_HAND_LIST = 147;

    public static final int CLOSE_VIDEO = 153;
    public static final int SENDTEXTMESSAGE = 131;
    public static final int VOTEMESSAGE = 132;
    /**
     * DENY_PUBLIC_CHAT (86) and MEMBER_CHAT_DENY (144) carry similar comments but are separate
     * codes, so a switch must handle each one on its own.
     */
    public static final int DENY_PUBLIC_CHAT = 86;//禁言
    public static final int JPAUSE = 133;
    public static final int JRECOVY = 134;
    public static final int JSENDDRAWLINEMESSAGE = 135;
    public static final int JRAISEHAND = 136;
    public static final int JSENDMICREQ = 137;
    public static final int JSENDONLINE = 130;
    public static final int JSTOPDBY = 129;
    public static final int JSTARTDBY = 128;


    /**
     * Hex literals here are ordinary ints: 0x700 is 1792, and the block below steps by 0x10 from
     * 0x710 = 1808 to 0x750 = 1872, with 0x705 = 1797 and 0x706 = 1798 in between, so logs that
     * print decimals show these numbers.
     */
    public static final int WEBRTC_THUMB = 0x700;

    /****************新webrtc课堂接口定义**************************/
    public static final int WEBRTC_REQ_Interaction = 0x710;
    public static final int WEBRTC_Abort_Interaction = 0x720;
    public static final int WEBRTC_Quit_Interaction = 0x740;
    public static final int WEBRTC_Accept_Interaction = 0x730;
    public static final int WEBRTC_QA = 0x750;
    public static final int WEBRTC_PULL_VIDEO_STATE = 0x705;
    public static final int WEBRTC_PULL_AUDIO_STATE = 0x706;
    /**
     * These WebRTC result and state codes are decimal, from 1040 to 1045, and lie between
     * WEBRTC_INTERACTION at 1024 and the 0x700 block.
     */
    public static final int WEBRTC_INTERACTION_RESULT = 1045;
    public static final int WEBRTC_CAMERA_AUDIO_INVITE = 1042;
    public static final int WEBRTC_CAMERA_AUDIO_JOINED = 1043;
    public static final int WEBRTC_INTERACTION_STATE_CHANGE = 1040;

    /****************新webrtc课堂接口定义**************************/

    public static final int TASK_THREAD_INIT_PUSH_AUDIO = 4096;
    public static final int TASK_THRAD_INIT_PUSH_VIDEO = 4097;
    public static final int TASK_THRAD_DESTROY_PUSH_VIDEO = 4098;
    public static final int TASK_THRAD_DESTROY_PUSH_AUDIO = 4099;


}
