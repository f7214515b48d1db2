/*
 * Reads the installed app's version name and compares dotted version strings numerically, part by
 * part.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCode {
    /** The installed version name, e.g. "1.0.1"; "" when it can't be read. */
    public static String getAppVersionCode(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part: negative, 0 or positive as v1 is older, the same or newer. */
    public static int compareVersion(String v1, String v2) {
        // The dot is escaped because split takes a regex; a null argument throws
        // NullPointerException here.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so "1.0" equals "1"; parts compare as numbers, so "1.10"
            // is newer than "1.9".
            int x = i < a.length ? parseOrZero(a[i]) : 0;
            int y = i < b.length ? parseOrZero(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
