/*
 * Holds one public, static, writable switch for 16:9 slide support.
 */
package com.lanberio.configure.ppt;

public class PPT {
    //是否支持16:9
    public static boolean SUPPORT_PPT_16_9 = true;
}
