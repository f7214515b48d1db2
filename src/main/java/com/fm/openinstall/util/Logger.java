/*
 * Static logging entry points at three levels, each taking a String.format pattern, so the
 * placeholders such as %s or %d must match the arguments passed.
 */
package com.fm.openinstall.util;

/**
 * Formats messages but outputs nothing; a bad format or argument still throws from String.format.
 */
public class Logger {
    public static boolean enabled = true;

    public static void info(String format, Object... args) {
        String message = String.format(format, args);
    }

    public static void warning(String format, Object... args) {
        String message = String.format(format, args);
    }

    public static void error(String format, Object... args) {
        String message = String.format(format, args);
    }
}
