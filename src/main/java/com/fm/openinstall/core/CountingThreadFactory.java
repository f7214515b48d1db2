/*
 * Thread factory for the SDK executor: each newThread call returns a fresh, unstarted Thread
 * wrapping the given task, with the platform's default name and priority.
 */
package com.fm.openinstall.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂，每个任务创建一个新线程
 */
class CountingThreadFactory implements ThreadFactory {
    public final InstallManager core;
    public AtomicInteger threadCount;

    public CountingThreadFactory(InstallManager core) {
        this.core = core;
        this.threadCount = new AtomicInteger();
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r);
    }
}
