/*
 * Prepares the local cache at startup. On a background thread it makes sure the cacheRoot
 * directory exists and, if a downloaded zip is waiting there, replaces the dp folder with the
 * zip's contents and removes the zip. It needs DpConfig.cacheRoot to be set beforehand and the
 * engine context to be an Application; otherwise it logs and does nothing.
 */
package com.bokecc.sdk.mobile.live.dpcache;

import android.app.Application;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.dpcache.util.FileUtils;
import com.bokecc.sdk.mobile.live.logging.ELog;

import java.io.File;

public class InitManager {

    private static final String TAG = "InitManager";

    public static void init() {
        // Any other context type, including null, fails instanceof and stops init before a thread
        // is started.
        boolean isApplication = DWLiveEngine.getInstance().getContext() instanceof Application;
        if (!isApplication) {
            ELog.e(TAG, "mApplicationContext is empty");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ELog.i(TAG, "[run]  [start]");
                long startTime = System.currentTimeMillis();
                try {
                    String cacheRoot = DpConfig.getInstance().cacheRoot;
                    if (TextUtils.isEmpty(cacheRoot)) {
                        ELog.e(TAG, "DP_CACHE_ROOT is empty");
                        return;
                    }
                    File f = new File(cacheRoot);
                    if (!f.exists()) {
                        boolean created = f.mkdirs();
                        if (!created) {
                            ELog.e(TAG, "root path created failed");
                            return;
                        }
                    }
                    File zipFile = new File(cacheRoot + File.separator + DpConstants.ZIP_FILE_NAME);
                    if (zipFile.exists()) {
                        ELog.i(TAG, "run zip:" + zipFile.getAbsolutePath());
                        String unzipDestPath = cacheRoot + File.separator + "dp";
                        // The old dp folder is removed first so that files dropped from the new
                        // package don't survive the unzip.
                        FileUtils.delete(new File(unzipDestPath));
                        FileUtils.unzip(zipFile.getAbsolutePath(), unzipDestPath);
                        // The zip is deleted only after a successful unzip. A failed extraction
                        // therefore leaves the zip for the next init, and a finished one isn't
                        // extracted again.
                        FileUtils.delete(zipFile);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "init exception:" + e.getMessage());
                    e.printStackTrace();
                }
                ELog.i(TAG, "[run]  [end] init cost:" + (System.currentTimeMillis() - startTime));
            }
        }.start();
    }
}
