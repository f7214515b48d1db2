/*
 * Supplies threads for the manager's executor by wrapping each runnable in a plain new Thread with
 * default name and settings.
 */
package com.fm.openinstall.background;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PoolThreadFactory implements ThreadFactory {

    public AtomicInteger threadCount;
    public final BackgroundManager manager;

    public PoolThreadFactory(BackgroundManager manager) {
        this.manager = manager;

        threadCount = new AtomicInteger();
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = new Thread(runnable);

        return thread;
    }
}
