/*
 * Holds shared code values: live states, question types, study record kinds, playback results, VIP
 * and finish flags, play modes and a separator token. Most are strings, so callers must compare
 * them with equals, not ==.
 */
package com.lx.lanxiang_android.athmodules.home.util;

/**
 * Description: 常量
 */
public class Constants {
    public static final String CCUSERID = "YOUR_CC_USER_ID"; // ccid UserId

    public static final String LIVEPREPARE = "0"; // 即将直播
    public static final String LIVEING = "1"; // 直播中
    public static final String LIVEEND = "2"; // 直播结束
    public static final String LIVEERROREND = "4"; // 直播结束

    public static final String QUESTIONTYPE1 = "1";  //1:单选;
    public static final String QUESTIONTYPE8 = "8";  //8:名词解释;9:问答;
    public static final String QUESTIONTYPE9 = "9";  //8:名词解释;9:问答;

    /**
     * These three and the two finish-status values below are not final, so any code can reassign
     * them at runtime.
     */
    public static String RECITETYPE = "11"; // 背诵
    public static String PRACTICETYPE = "12"; // 练习
    public static String COURSETYPE = "13"; // 课程

    public static final String PLAYBACKSUCCESS = "10"; // 回放成功
    public static final String PLAYBACKERROR = "20"; // 回放错误
    public static final String PLAYBACKTOOTIME = "30"; // 回放超时
    public static final String ISVIP = "1"; // 是vip

    public static String FINISHSTATUS = "0"; // 未学完
    public static String FINISHSTATUSFINISH = "1"; // 已学完

    /**
     * The int play modes use different numbers from the string codes CCLIVE and CCVOD below, even
     * where the comments match.
     */
    public static final int PLAYMODEDB = 0; // 本地回放
    public static final int PLAYMODECCPLAY = 2; // CC播放
    public static final int PLAYMODECCVOD = 3; // CC回放

    public static final String CCLIVE = "10"; // CC播放
    public static final String CCVOD = "11"; // CC回放

    public static final String CGSPLITE = "_cg_";

}
