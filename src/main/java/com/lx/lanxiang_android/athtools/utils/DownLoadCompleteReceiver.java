/*
 * Reacts to DownloadManager broadcasts. A tap on a download notification opens the system list of
 * downloads. A finished download whose id equals Version.downloadId is handed to the package
 * installer. Any other finished download is ignored, and a download with no file behind it shows a
 * toast.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Installs the new version once Version's download has finished; a tap on the download's
 * notification opens the list of downloads.
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The notification tap is checked first because that intent carries no single download id
        // to match.
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Intent downloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an activity, so the new-task flag is required to start
            // one from it.
            downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downloads);
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // -1 is the default when the extra is missing, so a broadcast without an id never reaches
        // the installer.
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) || id == -1 || id != Version.downloadId) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // getUriForDownloadedFile returns null when the download has failed or its file is gone;
        // that case only shows the toast.
        Uri apk = manager.getUriForDownloadedFile(id);
        if (apk == null) {
            ToastUtils.showfToast(context, "下载失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI that DownloadManager hands back.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
