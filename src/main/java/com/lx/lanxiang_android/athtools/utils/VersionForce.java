/*
 * Shows a forced-update dialog that reuses Version.download to queue the package.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;
import android.app.AlertDialog;

/** A new version that must be taken: the dialog can't be closed, only its update button starts the download. */
public class VersionForce {
    public static void checkUpdate(Activity activity, boolean showDialog, String newVersion, String appName, String url) {
        if (!showDialog || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + newVersion)
                .setMessage(appName + "需要更新到新版本才能继续使用")
                .setCancelable(false)
                .setPositiveButton("立即更新", null)
                .show();
        // The listener is set after show, when getButton returns the button. Replacing the default
        // listener keeps the dialog open after a tap, so the user can only tap update again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> Version.download(activity, appName, url));
    }
}
