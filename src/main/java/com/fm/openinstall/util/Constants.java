package com.fm.openinstall.util;

/**
 * Marks in the clipboard text a web page leaves for the app: CLIP_TAG before the install parameters
 * (in the HTML, or in the URL-safe Base64 text), EXPIRE_TAG before the epoch milliseconds at which
 * they expire, which end with '-'.
 */
public class Constants {
    public static final String CLIP_TAG = "fmpb:";
    public static final String EXPIRE_TAG = "fmexp:";
}
