package com.bokecc.sdk.mobile.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bokecc.common.utils.Tools;

/**
 * The SDK's own settings, kept in the app's preferences file "cc_live_sdk".
 */
public final class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    /** The stored number, or def before the SDK is initialised or when none is stored. */
    public int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt(key, def);
    }

    private static SharedPreferences prefs() {
        Context context = Tools.getContext();
        return context == null ? null : context.getSharedPreferences("cc_live_sdk", Context.MODE_PRIVATE);
    }
}
