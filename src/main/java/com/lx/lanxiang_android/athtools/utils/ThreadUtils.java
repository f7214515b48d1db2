/*
 * Moves work between threads: runOnMain gets a task onto the main thread, and runOnSubThread hands
 * it to one shared cached pool that reuses idle threads and adds new ones when all are busy.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static void runOnMain(Runnable runnable) {
        // On the main thread the task runs inline, before runOnMain returns; from any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnSubThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
