/*
 * Base for monitors that share a context and the owning BackgroundManager and differ only in how
 * start and stop track activity.
 */
package com.fm.openinstall.background;

import android.content.Context;

public abstract class Monitor {
    public Context context;
    public BackgroundManager manager;

    public Monitor(Context context, BackgroundManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public abstract void start();

    public abstract void stop();
}
