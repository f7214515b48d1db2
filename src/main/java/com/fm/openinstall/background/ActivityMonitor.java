/*
 * Tracks activity lifecycle for the background manager by registering an application-wide
 * lifecycle callbacks object on start and removing it on stop. The aliveCount field is reset to
 * zero by both calls. Static helpers read, increment or decrement it, and the last two return the
 * value it had before the change.
 */
package com.fm.openinstall.background;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.fm.openinstall.util.LogTag;

public class ActivityMonitor extends Monitor {
    private Application application;
    private Application.ActivityLifecycleCallbacks callbacks;
    private int aliveCount;
    private LogTag logTag = LogTag.forClass(ActivityMonitor.class);

    public ActivityMonitor(Context context, BackgroundManager manager) {
        super(context, manager);
        // The application context is cast to Application because lifecycle callbacks can only be
        // registered there.
        application = (Application) context.getApplicationContext();
    }

    public static int getAliveCount(ActivityMonitor monitor) {
        return monitor.aliveCount;
    }

    // Returns the count before incrementing.
    public static int incrementAliveCount(ActivityMonitor monitor) {
        // Post-increment: with aliveCount at 0 this returns 0 and leaves it at 1.
        return monitor.aliveCount++;
    }

    // Returns the count before decrementing.
    public static int decrementAliveCount(ActivityMonitor monitor) {
        return monitor.aliveCount--;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void start() {
        aliveCount = 0;
        callbacks = new LifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void stop() {
        aliveCount = 0;
        // The null check makes a second stop, or a stop before any start, do nothing.
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }
}
