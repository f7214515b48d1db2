/*
 * Static helpers for the download storage. filePath names the download folder, two recursive walks
 * delete or measure a file tree, and two StatFs reads report used and free external storage as
 * text formatted for the user's locale.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;

import java.io.File;

/**
 * Storage of the lesson downloads: where they are kept, their sizes, and the device's space.
 */
public class CommonUtils {
    /**
     * Not final, so callers may point it elsewhere; it starts at ChaoGeConstant.DPATH.
     */
    public static String filePath = ChaoGeConstant.DPATH;

    /**
     * Deletes a directory with all it holds.
     */
    public static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable directory, so the recursion stops
        // there and only the delete below runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory; its result is
        // ignored.
        dir.delete();
    }

    /**
     * Bytes in a file, or in a directory with all it holds.
     */
    public static long getFileSize2(File file) {
        File[] children = file.listFiles();
        // null means a plain file, a missing path or an unreadable directory; only a plain file
        // adds its length, and the others add 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize2(child);
        }
        return size;
    }

    /**
     * The space used on the device's storage, formatted.
     */
    public static String getUseSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Used space is total minus available; e.g. 64 GB total with 20 GB available gives 44 GB.
        return Formatter.formatFileSize(context, stat.getTotalBytes() - stat.getAvailableBytes());
    }

    /**
     * The space still free on the device's storage, formatted.
     */
    public static String getCanUseSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }
}
