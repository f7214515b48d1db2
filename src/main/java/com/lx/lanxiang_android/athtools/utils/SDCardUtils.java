/*
 * Gives the external storage root's absolute path ending in "/", so a file name can be appended
 * directly.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.os.Environment;

public class SDCardUtils {
    /** The external storage root with a trailing separator. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
