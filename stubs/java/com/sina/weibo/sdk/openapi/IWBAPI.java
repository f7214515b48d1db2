// Stand-in for the Weibo SDK (com.sina.weibo.sdk), whose served core 11.11.1 loads native
// libraries (none for x86) as soon as it is used: the calls the app makes, with the share handed
// to the Weibo app through an intent when that app is installed.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public interface IWBAPI {
    void registerApp(Context context, AuthInfo authInfo);

    /** Hands the message to the Weibo app; false when it isn't installed or the app isn't registered. */
    boolean shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);
}
