/*
 * Wraps each task queued through EventThread.nextTick: it runs the task, logs and rethrows any
 * throwable, and in every case gives back its share of the pending count.
 */
package com.bokecc.common.socket.event;

import java.util.logging.Level;

class AgoraEventHandler implements Runnable {
    public final Runnable task;

    public AgoraEventHandler(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            EventThread.logger.log(Level.SEVERE, "Task threw exception", e);
            throw e;
        } finally {
            synchronized (EventThread.class) {
                // The count is raised in nextTick under the same class lock, so the last task to
                // finish shuts down the executor and clears the thread, and the next submission
                // builds a fresh one.
                if (--EventThread.counter == 0) {
                    EventThread.service.shutdown();
                    EventThread.service = null;
                    EventThread.setThread(null);
                }
            }
        }
    }

}
