/*
 * Hands the activity's orientation back to the sensor whenever an
 * OrientationSensorListener.ORIENTATION message arrives on the main thread. The degrees in arg1
 * are ignored, and so is every other message.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * After the user switched a player's orientation by hand, message 888 hands the orientation back
 * to the sensor.
 */
public class ChangeOrientationHandler extends Handler {
    /**
     * Weak, so queued messages do not keep a closed activity in memory; handleMessage checks for
     * null and for a finishing activity before using it.
     */
    private final WeakReference<Activity> activity;

    public ChangeOrientationHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity a = activity.get();
        if (msg.what == OrientationSensorListener.ORIENTATION && a != null && !a.isFinishing()) {
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
