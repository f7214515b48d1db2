package com.bokecc.sdk.mobile.live.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's pool for file and download work; a task not yet started can be taken back.
 */
public final class IOThreadPoolManager {
    private static final IOThreadPoolManager INSTANCE = new IOThreadPoolManager();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private IOThreadPoolManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static IOThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void cancel(Runnable task) {
        executor.remove(task);
    }
}
