/*
 * Shows an optional-update dialog and queues the package download with the system DownloadManager.
 * download is package-private, and VersionForce reuses it. The file goes to the app's external
 * Downloads folder as appName.apk, and its id is stored in the public downloadId.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

/**
 * Offers a new version: the dialog's update button downloads the package with the system's
 * download manager (DownLoadCompleteReceiver installs it when done); the other button closes it.
 */
public class Version {
    /** The download manager's id of the running package download, -1 when none. */
    public static long downloadId = -1;

    public static void checkUpdate(Activity activity, boolean showDialog, String newVersion, String appName, String url) {
        // Nothing is shown when showDialog is false, or when the activity is finishing, since a
        // dialog can't attach to a finishing activity's window.
        if (!showDialog || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + newVersion)
                .setMessage(appName + "有新版本了，是否更新？")
                .setPositiveButton("立即更新", (dialog, which) -> download(activity, appName, url))
                .setNegativeButton("以后再说", null)
                .show();
    }

    static void download(Context context, String appName, String url) {
        // The url passes through ServerSetting.url before Uri.parse.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerSetting.url(url)));
        request.setTitle(appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Each call replaces downloadId, so after a second tap only the newest download's id is
        // kept.
        downloadId = manager.enqueue(request);
        ToastUtils.showfToast(context, "正在下载新版本");
    }
}
