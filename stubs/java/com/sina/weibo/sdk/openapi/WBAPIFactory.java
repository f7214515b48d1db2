// Stand-in for the Weibo SDK (com.sina.weibo.sdk): see IWBAPI.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WBAPIFactory {
    /** The Weibo app's package. */
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** The action of the intent that carries a share to the Weibo app. */
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context ctx, AuthInfo info) {
                authInfo = info;
            }

            // clientOnly is ignored, so without the Weibo app this always gives false, where the
            // Weibo SDK falls back to a web share when clientOnly is false.
            @Override
            public boolean shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                if (authInfo == null) {
                    return false;
                }
                Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE)
                        .putExtra("_weibo_appKey", authInfo.getAppKey())
                        .putExtra("_weibo_packageName", activity.getPackageName());
                message.writeTo(intent);
                PackageManager pm = activity.getPackageManager();
                if (pm.resolveActivity(intent, 0) == null) {
                    return false;
                }
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
