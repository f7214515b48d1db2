/*
 * Creates the app's single Weibo API object and registers it with the app key, redirect URL and
 * scope above.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;

import com.lx.lanxiang_android.appmain.APP;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/** Registers the app with Weibo; APP.mWBAPI is what shares to Weibo afterwards. */
public class WeiBoHelper {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "all";

    public static void init(Context context) {
        // A later call returns at once while APP.mWBAPI is set, so registration happens only once.
        if (APP.mWBAPI != null) {
            return;
        }
        APP.mWBAPI = WBAPIFactory.createWBAPI(context);
        APP.mWBAPI.registerApp(context, new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE));
    }
}
