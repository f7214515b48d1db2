/*
 * Shared string keys for the clipboard parsing and the wake-up handling, so that writer and reader
 * use identical markers; changing one breaks matching against text the web page already produced.
 */
package com.fm.openinstall.util;

/**
 * Marks in the clipboard text a web page leaves for the app: CLIP_TAG before the install parameters
 * (in the HTML, or in the URL-safe Base64 text), EXPIRE_TAG before the epoch milliseconds at which
 * they expire, which end with '-'. EXTRA_WAKEUP_TYPE is the intent extra that marks a wake-up start,
 * with one of its two values (a URL scheme or an app link).
 */
public class Constants {
    public static final String CLIP_TAG = "fmpb:";
    public static final String EXPIRE_TAG = "fmexp:";
    public static final String EXTRA_WAKEUP_TYPE = "fm_wakeup_type";
    public static final String WAKEUP_TYPE_SCHEME = "scheme";
    public static final String WAKEUP_TYPE_APPLINK = "applink";
}
