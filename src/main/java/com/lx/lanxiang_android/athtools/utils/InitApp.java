/*
 * Copies the system's advertising_id setting into APP's oaid field. APP.context must already be
 * set when initOaid is called.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.lx.lanxiang_android.appmain.APP;

/** Reads the device's advertising id (OAID) into APP's oaid; it stays "" where the system has none. */
public class InitApp {
    public static void initOaid() {
        String oaid = Settings.Secure.getString(APP.context.getContentResolver(), "advertising_id");
        // A null or empty setting leaves oaid as it was, rather than overwriting it.
        if (!TextUtils.isEmpty(oaid)) {
            APP.getInstance().oaid = oaid;
        }
    }
}
