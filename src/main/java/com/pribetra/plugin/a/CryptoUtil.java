/*
 * Turns a text and a key string into upper-case hex ciphertext in one static call, keeping no
 * state between calls. The key is hashed, the text is encrypted, and the result is then written
 * out as hex.
 */
package com.pribetra.plugin.a;

import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the phone info before it leaves the plug-in: AES (ECB, PKCS5 padding) under the 16-byte
 * MD5 of the key. The mode names the output form; "ToHex16" is upper-case hex, two digits a byte.
 */
final class CryptoUtil {
    static final String MODE_HEX = "ToHex16";

    static String encrypt(String text, String key, String mode) throws Exception {
        // Any other mode is refused before any key or cipher work starts, and the check is
        // case-sensitive, so callers must pass MODE_HEX exactly.
        if (!MODE_HEX.equals(mode)) {
            throw new IllegalArgumentException("unsupported output mode: " + mode);
        }
        // An MD5 digest is always 16 bytes, so AES runs with a 128-bit key whatever the length of
        // the key string.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte text gives 16 bytes of ciphertext
        // and a 16-byte text gives 32.
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            // Masking with 0xFF stops negative bytes from sign-extending, so the byte -1 prints as
            // FF and the output is exactly twice the ciphertext length.
            hex.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
