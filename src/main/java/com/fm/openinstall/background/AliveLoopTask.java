/*
 * Runs the foreground check about once a second for as long as the monitor's running flag stays
 * set.
 */
package com.fm.openinstall.background;

class AliveLoopTask implements Runnable {
    public final ForegroundMonitor monitor;

    public AliveLoopTask(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        while (ForegroundMonitor.isRunning(monitor)) {
            ForegroundMonitor.invokeCheck(monitor, 0);

            try {
                // An interrupt is swallowed, so the loop only ends when the flag is cleared,
                // within about one second.
                Thread.sleep(1000 * 1L);
            } catch (InterruptedException e) {
            }
        }
    }
}
