/*
 * Reads facts about the installed app from the package manager and from its own APK file: the
 * version code, a channel payload stored inside the APK, the signing certificate fingerprint and
 * manifest meta-data. Each static method stands alone and turns lookup failures into a fixed
 * fallback value rather than throwing, so callers must handle "0", "" or null.
 */
package com.fm.openinstall.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.fm.openinstall.channel.ApkChannelBlock;
import com.fm.openinstall.channel.ApkChannelReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppInfo {
    public static String getVersionCode(Context context) {
        // "0" is returned when the package lookup fails, so callers always get a numeric string.
        String versionCode = "0";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {}
        return versionCode;
    }

    public static String getChannelData(Context context) {
        ApkChannelBlock block = null;
        byte[] payload = null;
        String result = "";
        RandomAccessFile raf = null;
        FileChannel fc = null;

        try {
            String apkPath = context.getApplicationInfo().sourceDir;
            raf = new RandomAccessFile(apkPath, "r");
            fc = raf.getChannel();
            // A null block means the APK carries no channel block, and then "" is returned; an I/O
            // failure below yields null instead, so callers can tell the two cases apart.
            block = ApkChannelReader.readChannelBlock(fc);
            if (block == null) {
                return result;
            }

            payload = block.getPayload();
            if (payload == null) {
                return "";
            }

            // URL-safe Base64 without line breaks: bytes 0xFB 0xFF become "-_8" rather than "+/8",
            // so the result fits in a single form or URL value.
            byte[] bytes = Base64.encode(payload, Base64.URL_SAFE | Base64.NO_WRAP);
            String apkInfo = new String(bytes, "UTF-8");
            return apkInfo;
        } catch (FileNotFoundException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {}
            }

        }

        return result;
    }

    public static String getSignatureSha1(Context context) {
        String fallback;
        try {
            // 64 is PackageManager.GET_SIGNATURES, which is needed for pkgInfo.signatures to be
            // filled in; only the first signature is hashed.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            Signature[] signs = pkgInfo.signatures;
            Signature sign = signs[0];
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(sign.toByteArray());
            StringBuilder hexString = new StringBuilder();

            for(int i = 0; i < publicKey.length; ++i) {
                // Masking with 255 maps signed bytes to 0..255 before hex formatting; a byte of 10
                // gives "a", which is uppercased to "A" and then padded to "0A".
                String appendString = Integer.toHexString(publicKey[i] & 255).toUpperCase(Locale.US);
                if (appendString.length() == 1) {
                    hexString.append("0");
                }

                hexString.append(appendString).append(":");
            }

            String result = hexString.toString();
            // Drops the trailing colon, so a 20-byte SHA-1 becomes 20 two-digit groups joined by
            // 19 colons.
            String sha1 = result.substring(0, result.length() - 1);
            return sha1;
        } catch (PackageManager.NameNotFoundException e) {
            fallback = null;
        } catch (NoSuchAlgorithmException e) {
            fallback = null;
        }

        return fallback;
    }

    public static String getMetaData(Context context, String key) {
        Object output = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                output = appInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {}
        // Non-string meta-data such as integers or booleans comes back through String.valueOf; a
        // missing key or a failed lookup gives "".
        return (null != output ? String.valueOf(output) : "");
    }

}
