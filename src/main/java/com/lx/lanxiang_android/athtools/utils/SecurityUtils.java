/*
 * Derives fingerprints of the installed app: a SHA-1 of its first signing certificate, an MD5 of
 * its own APK file, and the joined character form of all its signatures. Each method works on its
 * own from the given context's PackageManager or package code path, prints exceptions instead of
 * throwing, and returns null or an empty string on failure.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 签名验证
 */

public class SecurityUtils {
    /**
     * Formats each digest byte as two upper-case hex digits followed by a colon, so bytes 0x0A,
     * 0xFF give "0A:FF:"; the final substring drops the trailing colon to give "0A:FF".
     */
    public static String SHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed when the package has several.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as FF
                // instead of FFFFFFFF.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the APK file at getPackageCodePath, reading it in 1024-byte chunks.
     */
    public static String apkVerifyWithMD5(Context context) {
        String path = context.getPackageCodePath();
        int buffer_size = 1024;
        try {
            MessageDigest md = null;
            FileInputStream fis = null;
            byte[] buffer = new byte[buffer_size];
            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(new File(path));
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, md.digest());
            // toString(16) gives lower case and drops leading zeros, so a digest starting with
            // byte 0x0F yields text starting with "f" and shorter than 32 characters.
            String md5 = bigInt.toString(16);
            fis.close();
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Joins toCharsString of every signature with no separator; an unknown package name leaves the
     * result empty.
     */
    public static String getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            for (Signature signature : signatures) {
                sb.append(signature.toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
