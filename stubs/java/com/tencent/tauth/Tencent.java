// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. A share is handed to
// the QQ app as it would be asked: an ACTION_SEND Intent for the package com.tencent.mobileqq, started
// for a result (request code 10103 for QQ, 10104 for QZone) and carrying the caller's share Bundle as
// extras plus "app_id" and "share_to" ("qq" or "qzone"). Without QQ installed the listener gets an
// error at once. QQ's answer comes back through onActivityResultData: RESULT_CANCELED means cancelled;
// otherwise the answer's extra "result" is "complete" (with "response", a JSON text), or "error" (with
// "error_code", "error_message"), anything else counts as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone", REQUEST_QZONE_SHARE);
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target, int requestCode) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                .putExtras(params).putExtra("app_id", appId).putExtra("share_to", target);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands QQ's answer to a share request to the listener; false if requestCode is not a share's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            handleResultData(data, listener);
        }
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        String result = data == null ? null : data.getStringExtra("result");
        if ("complete".equals(result)) {
            String response = data.getStringExtra("response");
            try {
                listener.onComplete(new JSONObject(response == null ? "{}" : response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", response));
            }
        } else if ("error".equals(result)) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_message"), null));
        } else {
            listener.onCancel();
        }
        return true;
    }
}
