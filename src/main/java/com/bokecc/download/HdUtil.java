/*
 * Formats text for the downloader: a full stack trace captured through a PrintWriter into a
 * string, and a User-Agent built from the VM's name and version plus the Android release, model
 * and build id.
 */
package com.bokecc.download;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Texts the downloader sends and reports.
 */
public final class HdUtil {

    private HdUtil() {
    }

    /** The exception with its stack trace, as text. */
    public static String getDetailMessage(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String getUserAgent() {
        return String.format("%s/%s (Linux; Android %s; %s Build/%s)", System.getProperty("java.vm.name"),
                System.getProperty("java.vm.version"), Build.VERSION.RELEASE, Build.MODEL, Build.ID);
    }
}
