/*
 * Reads the whole of AliveLog.txt and sends its contents as one report, returning early when the
 * file content is null or empty. This task does not clear the file; resetAliveLog deletes it.
 */
package com.fm.openinstall.background;

import android.text.TextUtils;

import com.fm.openinstall.core.InstallManager;
import com.fm.openinstall.util.FileUtil;

class ReportTask implements Runnable {
    public final BackgroundManager manager;

    public ReportTask(BackgroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String content = FileUtil.readFile(BackgroundManager.getContext(manager), "AliveLog.txt");

        if (TextUtils.isEmpty(content)) {
            return;
        }

        InstallManager.getInstance().reportEvent(content, new ReportCallback(this));
    }
}
