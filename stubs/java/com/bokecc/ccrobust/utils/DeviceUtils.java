/*
 * Stand-in (with the hot-fix hook): a per-install id kept in the app's preferences.
 */
package com.bokecc.ccrobust.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {

    public static String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cc_robust", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
