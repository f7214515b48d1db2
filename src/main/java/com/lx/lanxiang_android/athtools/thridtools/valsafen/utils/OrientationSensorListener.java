/*
 * Converts each accelerometer reading into a rotation in whole degrees from 0 to 359 and posts it
 * to the given handler. ChangeOrientationHandler checks for the same ORIENTATION code.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns the accelerometer into the device's rotation in degrees (0 upright, 90 turned left, 270
 * turned right), sent to the handler as message 888 with the degrees in arg1. A device lying flat
 * sends nothing.
 */
public class OrientationSensorListener implements SensorEventListener {
    public static final int ORIENTATION = 888;
    private final Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Negated so the vector points the way gravity pulls, not the way the sensor measures.
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Skips readings whose tilt in x and y is under half of z, that is within about 26.6
        // degrees of flat; e.g. x=1, y=1, z=9.6 gives 8 < 92.16, so the method returns.
        if ((x * x + y * y) * 4 < z * z) {
            return;
        }
        // e.g. x=0, y=-9.8 gives atan2(9.8, 0) = 90° and so 0 degrees; x=-9.8, y=0 gives 180° and
        // so -90, which the loops below wrap to 270.
        int degrees = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
        // atan2 lies in -180..180, so the value arrives in -90..270, and these loops bring it into
        // 0..359.
        while (degrees >= 360) {
            degrees -= 360;
        }
        while (degrees < 0) {
            degrees += 360;
        }
        // Without a handler the reading is dropped.
        if (handler != null) {
            handler.obtainMessage(ORIENTATION, degrees, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
