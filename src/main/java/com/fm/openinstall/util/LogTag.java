/*
 * Builds a log tag from a class's simple name, cut to at most 23 characters.
 */
package com.fm.openinstall.util;

public class LogTag {
    private String tag;

    private LogTag(String simpleName) {
        tag = simpleName;
    }

    public static LogTag forClass(Class clazz) {
        String tag = clazz.getSimpleName();

        if (tag.length() > 23) {
            // A 30-character name keeps only its first 23 characters.
            tag = tag.substring(0, 23);
        }

        LogTag logTag = new LogTag(tag);

        return logTag;
    }
}
