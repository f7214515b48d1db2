/*
 * Gives the app-private folder that CC downloads live in, creating it on demand, and derives the
 * folder a package unpacks into by stripping the extension from its path.
 */
package com.lx.lanxiang_android.bokecc.download;

import android.content.Context;

import java.io.File;

/**
 * Where the CC downloads are kept: the SDK's download folder, where VodDownloadManager saves the
 * videos; the replay packages (.ccr) are saved and unpacked there too.
 */
public class FileUtil {

    /** The download folder, made when missing. */
    public static String getCCDownLoadPath(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "cc_vod");
        // The result of mkdirs is ignored: it is false both when the folder already exists and
        // when it cannot be made, so the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder a package unpacks into: its path without the extension. */
    public static String getUnzipFileName(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only if it comes after the last slash, so "/x/r.ccr" gives "/x/r", while
        // "/a.b/c" has no extension and gives "/a.b/c_unzip".
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path + "_unzip";
    }
}
