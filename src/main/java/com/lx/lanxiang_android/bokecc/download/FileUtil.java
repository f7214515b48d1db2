package com.lx.lanxiang_android.bokecc.download;

import android.content.Context;

import java.io.File;

/**
 * Where the CC replay packages (.ccr) are saved, and where each is unpacked.
 */
public class FileUtil {

    /** The folder of the downloaded packages, made when missing. */
    public static String getCCDownLoadPath(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "cc_replay");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder a package unpacks into: its path without the extension. */
    public static String getUnzipFileName(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path + "_unzip";
    }
}
