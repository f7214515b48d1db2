/*
 * Rejection policy that does nothing with a refused task: the task is neither run nor reported,
 * and no exception reaches the submitter.
 */
package com.fm.openinstall.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 被拒绝的任务不做处理
 */
class IgnoreRejectionHandler implements RejectedExecutionHandler {
    public final InstallManager core;

    public IgnoreRejectionHandler(InstallManager core) {
        this.core = core;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // ignore
    }
}
