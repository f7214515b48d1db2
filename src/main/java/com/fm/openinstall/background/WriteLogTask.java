/*
 * Appends one entry to AliveLog.txt, then offers the manager's lock object as a token to wake the
 * poller.
 */
package com.fm.openinstall.background;

import com.fm.openinstall.util.FileUtil;

class WriteLogTask implements Runnable {
    public final BackgroundManager manager;
    public final String logLine;

    public WriteLogTask(BackgroundManager manager, String logLine) {
        this.manager = manager;
        this.logLine = logLine;
    }

    @Override
    public void run() {
        FileUtil.appendFile(BackgroundManager.getContext(manager), "AliveLog.txt", logLine);

        // offer does not block. If a token is already pending it returns false and this wake-up is
        // dropped.
        BackgroundManager.getMessageQueue(manager).offer(BackgroundManager.getLock(manager));
    }
}
