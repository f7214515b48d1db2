/*
 * One static check that reports an emulator when any single build string matches a known emulator
 * marker.
 */
package com.fm.openinstall.core;

import android.os.Build;

/**
 * Tells an emulator from a phone by the build's fingerprint, model, hardware and product names.
 */
class SimulatorDetector {

    public static boolean isSimulator() {
        // The first match decides. All tests are case-sensitive, so a model containing lowercase
        // "emulator" would not match the "Emulator" test.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.contains("sdk");
    }
}
