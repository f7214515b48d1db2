/*
 * Supplies threads for the manager's stats executor; each call wraps the given runnable in a plain
 * new Thread with the default name and priority.
 */
package com.fm.openinstall.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class InstallThreadFactory implements ThreadFactory {
    public AtomicInteger threadCounter;
    public final InstallManager installManager;

    public InstallThreadFactory(InstallManager manager) {
        this.installManager = manager;
        this.threadCounter = new AtomicInteger();
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable);
    }

}
