/*
 * Declares three public string constants, each holding an upper-case reason code such as TIME_OUT.
 */
package com.lanberio.type.constant;

public class Webrtc {


    public static final String KICKOUT_REASON_KICK_OUT = "KICK_OUT";

    public static final String KICKOUT_REASON_MIC_INVITE_END = "MIC_INVITE_END";

    //  被动被下麦
    public static final String KICKOUT_REASON_TIMEOUT = "TIME_OUT";

}
