/*
 * Reads and writes strings in one private SharedPreferences file. getString gives null for a key
 * never stored; putString uses apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.content.Context;

/**
 * Preferences of the download screens.
 */
public class PreferencesUtils {
    private static final String NAME = "valsafen";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
