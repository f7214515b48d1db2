/*
 * Rejection policy that silently drops a task the pool refuses: no exception is thrown, and the
 * submitter is not told.
 */
package com.fm.openinstall.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 被拒绝的任务直接丢弃
 */
class DropRejectionHandler implements RejectedExecutionHandler {
    public final InstallManager core;

    public DropRejectionHandler(InstallManager core) {
        this.core = core;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // discard
    }
}
