package com.dorbevex.webrtc_1vn.constant;

/**
 * 直播间状态
 */
public class LiveConst {
    //!< 尚未开始.
    public static final int STATE_NOT_BEGIN = 1;
    //!< 直播中.
    public static final int STATE_LIVING = 2;
    //!< 回放中.
    public static final int STATE_PLAYBACK = 3;
    //!< 无人入场.
    public static final int STATE_NO_BODY_JOIN = 4;
    //!< 转回放失败.
    public static final int STATE_TRANS_PALY_BACK_FAILED = 5;
    //!< 转回放中.
    public static final int STATE_TRANSING_PLAY_BACK = 6;
}
