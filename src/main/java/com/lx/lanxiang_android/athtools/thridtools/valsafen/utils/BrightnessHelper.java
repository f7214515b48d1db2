/*
 * Reads the brightness a player's drag gesture starts from, on a 0–255 scale. A value the window
 * sets for itself wins over the system setting.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.app.Activity;
import android.provider.Settings;

/**
 * The brightness a player screen starts from when the user drags to change it: the window's own
 * brightness when it has one, else the system's, on a 0-255 scale.
 */
public class BrightnessHelper {
    private final Activity activity;

    public BrightnessHelper(Activity activity) {
        this.activity = activity;
    }

    public int getBrightness() {
        float window = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window does not set its own brightness, so the system
        // value is used. Otherwise 0.0–1.0 is scaled, so 0.5 gives 127.
        if (window >= 0) {
            return (int) (window * 255);
        }
        // Falls back to 128 when the system setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }
}
