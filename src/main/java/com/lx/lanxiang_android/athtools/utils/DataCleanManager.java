/*
 * Measures and empties the internal and external cache directories. sizeOf sums file lengths
 * through the whole tree, deleteContents removes everything inside while keeping the directories
 * themselves, and formatSize turns the sum into short text.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** The size of the app's caches and their removal. */
public class DataCleanManager {
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir may give null when external storage is unavailable; sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied first, since a non-empty directory cannot be deleted.
            deleteContents(child);
            child.delete();
        }
    }

    /** e.g. 0 gives "0K", 1536 gives "1.5KB", 3 MiB gives "3MB". */
    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Anything under 1024 bytes shows as 0K.
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        // Divides until the value is under 1024 or the unit is TB; e.g. 5,242,880 bytes is 5120
        // KB, which becomes 5 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two decimals, then drops trailing zeros; e.g. 1.456 KB gives "1.46KB"
        // and 2.50 gives "2.5KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
