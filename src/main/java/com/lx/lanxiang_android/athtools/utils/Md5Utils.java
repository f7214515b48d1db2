/*
 * Turns a string into its MD5 digest written as hex. It is used for request signatures and the
 * device id.
 */
package com.lx.lanxiang_android.athtools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /** The MD5 of the UTF-8 bytes as 32 lower-case hex digits. */
    public static String string2MD5(String text) {
        try {
            // A null text throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte 0 to 255, and %02x pads it to exactly two
                // digits; for example, byte -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so the checked exception is rethrown unchecked
            // instead of being handed to every caller.
            throw new IllegalStateException(e);
        }
    }
}
