/*
 * Worker loop that waits up to ten seconds for a wake-up token from a log write. After each wait
 * it submits a report if the manager's timeout window has passed.
 */
package com.fm.openinstall.background;

import java.util.concurrent.TimeUnit;

class QueuePollTask implements Runnable {
    public final BackgroundManager manager;

    public QueuePollTask(BackgroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (BackgroundManager.isActive(manager)) {
            try {
                // The polled token is discarded, and the call serves only as an interruptible wait
                // of up to ten seconds.
                BackgroundManager.getMessageQueue(manager).poll(1000 * 10, TimeUnit.MILLISECONDS);

                if (BackgroundManager.checkTimedOut(manager)) {
                    BackgroundManager.triggerReport(manager);
                }
            } catch (InterruptedException e) {

            }
        }
    }
}
