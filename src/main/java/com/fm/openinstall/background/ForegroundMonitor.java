/*
 * Alternative monitor that polls the process's importance from ActivityManager on a background
 * loop instead of using lifecycle callbacks. It remembers whether the app's process was last seen
 * in the foreground and counts consecutive foreground checks. When the process leaves the
 * foreground, it passes that count to recordBackgroundTime.
 */
package com.fm.openinstall.background;

import android.app.ActivityManager;
import android.content.Context;

import com.fm.openinstall.util.LogTag;

import java.util.List;

public class ForegroundMonitor extends Monitor {
    private LogTag logTag = LogTag.forClass(ForegroundMonitor.class);
    /**
     * Holds 0 before the first check, 1 while the process is seen in the foreground, and -1
     * otherwise.
     */
    private int foregroundState = 0;
    private long foregroundTime = 0;
    /**
     * Volatile because the loop thread reads it while start and stop write it from the caller's
     * thread.
     */
    private volatile boolean running;

    public ForegroundMonitor(Context context, BackgroundManager manager) {
        super(context, manager);
        running = true;
    }

    public static void invokeCheck(ForegroundMonitor monitor, long time) {
        monitor.checkForeground(time);
    }

    public static boolean isRunning(ForegroundMonitor monitor) {
        return monitor.running;
    }

    @Override
    public void start() {
        running = true;
        // Each call to start launches a new loop thread.
        Thread task = new Thread(new AliveLoopTask(this));
        task.setName("LoopAliveTask");
        task.start();
    }

    @Override
    public void stop() {
        running = false;
    }

    /**
     * The elapsed foreground time is kept in a field so it accumulates across calls.
     */
    private void checkForeground(long time) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            // Only the entry whose process name equals the package name is considered.
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (foregroundState != 1) {
                        foregroundState = 1;
                        // Entering the foreground restarts the count, so six foreground checks in
                        // a row leave it at 5.
                        foregroundTime = 0;
                    } else {
                        foregroundTime += 1;
                    }
                } else {
                    if (foregroundState != -1) {
                        // The count is reported only on the transition, so repeated background
                        // checks record it once. If the first check finds the process in the
                        // background, it records 0, which recordBackgroundTime ignores.
                        foregroundState = -1;

                        manager.recordBackgroundTime(foregroundTime);
                    }
                }
            }
        }
    }
}
