/*
 * Reads and writes values in the private "FM_config" shared preferences. Each getter relaxes the
 * calling thread's StrictMode policy to permit disk reads and writes, reads the value, then
 * restores the previous policy. This lets preferences load on the main thread without StrictMode
 * violations. Setters use apply(), which updates memory at once and writes to disk asynchronously.
 */
package com.fm.openinstall.util;

import android.content.Context;
import android.os.StrictMode;

public class Prefs {

    public static void putString2(Context context, String key, String value) {
        context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString2(Context context, String key) {
        // The current policy is saved so it can be restored once the read is done.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy)
                .permitDiskWrites()
                .permitDiskReads()
                .build());

        // Yields null when the key is absent.
        String result = context.getSharedPreferences("FM_config", Context.MODE_PRIVATE)
                .getString(key, null);

        // The old policy is restored before returning, so the relaxation covers only this read.
        StrictMode.setThreadPolicy(threadPolicy);
        return result;
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy)
                .permitDiskWrites()
                .permitDiskReads()
                .build());
        // Returns defaultValue when the key is absent. If the key holds a non-int value,
        // SharedPreferences throws ClassCastException.
        int result = context.getSharedPreferences("FM_config", Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
        StrictMode.setThreadPolicy(threadPolicy);
        return result;
    }

    public static void putInt2(Context context, String key, int value) {
        context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy)
                .permitDiskWrites()
                .permitDiskReads()
                .build());
        // BackgroundManager reads FM_first_background through this, with a default of true when
        // nothing has been stored.
        boolean result = context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getBoolean(key, defValue);
        StrictMode.setThreadPolicy(threadPolicy);
        return result;
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        // Because of apply(), the new value may reach disk only after this call returns.
        context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

}
