/*
 * Both paths are built once, when the class loads, as folders under a lanxiang directory at the
 * external storage root.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.os.Environment;

/** Where downloads (DPATH) and opened files (EPATH) are kept. */
public class ChaoGeConstant {
    public static final String DPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanxiang/download";
    public static final String EPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanxiang/file";
}
