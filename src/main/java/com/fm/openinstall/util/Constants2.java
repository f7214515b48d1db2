package com.fm.openinstall.util;

/**
 * The intent extra that marks a wake-up start, and its two values (a URL scheme or an app link).
 */
public class Constants2 {
    public static final String EXTRA_WAKEUP_TYPE = "fm_wakeup_type";
    public static final String WAKEUP_TYPE_ONE = "scheme";
    public static final String WAKEUP_TYPE_TWO = "applink";
}
