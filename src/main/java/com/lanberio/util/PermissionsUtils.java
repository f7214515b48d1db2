package com.lanberio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtils {

    /**
     * Returns false for a null context or an empty permission name. Below API 23 permissions are
     * granted at install, so it returns true.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        if (null == context || TextUtils.isEmpty(permission)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status = ContextCompat.checkSelfPermission(context, permission);
            return status == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    /**
     * Empty names are skipped. A null array or a null context counts as granted.
     */
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        if (null == permissions) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (null == context) {
                return true;
            }
            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission)) {
                    int status = ContextCompat.checkSelfPermission(context, permission);
                    if (status != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Does nothing when activity is null. The result arrives in the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void reqeustPermission(Activity activity, String[] permissions, int requestCode) {
        if (null != activity) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

}
