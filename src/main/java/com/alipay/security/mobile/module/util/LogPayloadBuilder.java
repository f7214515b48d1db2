/*
 * Reads a whole log file into memory through a 4 KB buffer and decodes it as UTF-8, so any read
 * failure becomes an empty string.
 */
package com.alipay.security.mobile.module.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The payload of one collected log: the text of the file.
 */
public final class LogPayloadBuilder {

    /** The text of logName in dir, or "" when it cannot be read. */
    public static String build(String dir, String logName) {
        try (InputStream in = new FileInputStream(new File(dir, logName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
