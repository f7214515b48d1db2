/*
 * Measures foreground time by counting started activities in the shared ActivityMonitor. The first
 * start saves a timestamp, and the stop that ends the run passes the elapsed whole seconds to the
 * monitor's manager. Only the started and stopped events are used; the other callbacks are empty.
 */
package com.fm.openinstall.background;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app is in the foreground while one of its activities is started; when the last one stops,
 * the seconds spent in the foreground are recorded.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityMonitor monitor;
    /**
     * Written when a foreground run begins and read when it ends. Both happen on the main thread,
     * where activity lifecycle callbacks run.
     */
    private long foregroundSince;

    public LifecycleCallbacks(ActivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The start that gets 0 back from incrementAliveCount opens a run; the matching close is
        // the stop that gets 1 back from decrementAliveCount.
        if (ActivityMonitor.incrementAliveCount(monitor) == 0) {
            foregroundSince = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ActivityMonitor.decrementAliveCount(monitor) == 1) {
            // Integer division truncates: a run of 2,999 ms is recorded as 2 seconds.
            monitor.manager.recordBackgroundTime((System.currentTimeMillis() - foregroundSince) / 1000L);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
