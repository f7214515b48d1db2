/*
 * Runs tasks in order on one event thread that exists only while work is pending. exec runs a task
 * inline when already on that thread and otherwise queues it through nextTick. nextTick counts the
 * pending tasks and creates the single-thread executor on demand. The handler wrapper lowers the
 * count and tears everything down when it reaches zero.
 */
package com.bokecc.common.socket.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Logger;

public class EventThread extends Thread {
    final static Logger logger = Logger.getLogger(EventThread.class.getName());
    private final static ThreadFactory THREAD_FACTORY = new AgoraEventListener();
    static ExecutorService service;
    static EventThread thread;
    static int counter = 0;

    public static EventThread setThread(EventThread thread) {
        EventThread.thread = thread;
        return thread;
    }

    public static void exec(Runnable runnable) {
        if (isCurrent()) {
            runnable.run();
        } else {
            nextTick(runnable);
        }
    }

    public static boolean isCurrent() {
        return Thread.currentThread() == thread;
    }

    public static void nextTick(Runnable task) {
        ExecutorService service;
        synchronized (EventThread.class) {
            counter++;
            if (null == EventThread.service) {
                EventThread.service = Executors.newSingleThreadExecutor(THREAD_FACTORY);
            }
            service = EventThread.service;
        }
        // Submits through the reference captured under the lock, because a finishing task may null
        // the shared field at any moment after the lock is released.
        service.execute(new AgoraEventHandler(task));
    }

    EventThread(Runnable r) {
        super(r);
    }
}
