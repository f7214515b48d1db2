/*
 * Thread factory for the single-thread executor: it records each new thread as EventThread.thread,
 * names it, and copies the daemon flag of the thread that triggers creation.
 */
package com.bokecc.common.socket.event;

import java.util.concurrent.ThreadFactory;

class AgoraEventListener implements ThreadFactory{
    public AgoraEventListener() {}

    @Override
    public Thread newThread(Runnable r) {
        EventThread.setThread(new EventThread(r));
        EventThread.thread.setName("EventThread" );
        EventThread.thread.setDaemon(Thread.currentThread().isDaemon());
        return EventThread.thread;
    }
}
