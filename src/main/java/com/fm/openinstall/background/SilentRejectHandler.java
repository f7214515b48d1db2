/*
 * A rejection policy that does nothing, so tasks refused when 30 are already queued are dropped
 * without an exception.
 */
package com.fm.openinstall.background;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class SilentRejectHandler implements RejectedExecutionHandler {
    public final BackgroundManager manager;

    public SilentRejectHandler(BackgroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

    }
}
