/*
 * String codes for ad page positions and ad types. PAGEPOSITION1 ("pop") is compared with each
 * returned ad's page position in AdShowPosition.
 */
package com.lx.lanxiang_android.ad;

public class Constants {
    public static final String PAGEPOSITION1 = "pop";  // 弹窗广告
    public static final String PAGEPOSITION2 = "right-float-btn";  // 按钮广告
    public static final String PAGEPOSITION3 = "middle";  // 中部广告
    public static final String PAGEPOSITION4 = "bottom";  // 底部广告

    public static final String ADTYPE1 = "1";
    public static final String ADTYPE2 = "2";
    public static final String ADTYPE3 = "3";
}
