/*
 * Holds constants for WeChat log-in and sharing: the WeChat app id and secret, the two WeChat
 * OAuth endpoints for the token and the user info, and the QQ app id.
 */
package com.lx.lanxiang_android.athtools.utils;

/** The app's ids with WeChat and QQ, and WeChat's OAuth endpoints. */
public class Parties {
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String WX_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String WX_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo";
    public static final String qq_appid = "1100000000";
}
