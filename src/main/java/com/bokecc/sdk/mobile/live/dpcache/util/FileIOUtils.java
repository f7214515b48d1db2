/*
 * Whole-file UTF-8 text helpers that report failure through their return value instead of
 * throwing.
 */
package com.bokecc.sdk.mobile.live.dpcache.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes small text files of the document framework's cache.
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** The file's text, trimmed, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            // Trims surrounding whitespace; for example, a file holding 1.0 followed by a newline
            // gives "1.0".
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(File file, String text) {
        try {
            // Creates the file or overwrites it entirely; the parent folder must already exist.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
