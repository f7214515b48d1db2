/*
 * Keeps one static application context, set by setContext, and serves device and app facts from it
 * and from Build. Every method that needs the context returns "", returns 0 or does nothing while
 * the context is still null, so calls made before setContext fail quietly. The log helpers pass
 * the message through String.valueOf, so a null prints as "null".
 */
package com.bokecc.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;

/**
 * Device and app facts, logging and toasts for the SDK; the application context is set when the
 * SDK is initialised.
 */
public final class Tools {
    private static final String TAG = "CCTools";
    private static Context context;

    private Tools() {
    }

    public static void setContext(Context appContext) {
        // Keeps the application context rather than the caller's, so an Activity passed here is
        // not held.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Shows the message on the main thread; does nothing before the SDK is initialised. */
    public static void showToast(final String message, final boolean longTime) {
        if (context == null) {
            return;
        }
        // A toast must be shown from a thread with a looper, so the call is posted to the main
        // looper from whatever thread calls it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getVersionName() {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so it is mapped to "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS lists the device's ABIs in order of preference, so index 0 is the primary
        // one.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        // Pixels from the current display metrics, which follow the current orientation; 0 before
        // setContext.
        return metrics() == null ? 0 : metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics() == null ? 0 : metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /** The lower-case hex MD5 of the text, or "" for null. */
    public static String getMD5Str(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to 0..255 so that "%02x" prints two digits; for
                // example, byte -1 becomes "ff", and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing MD5 provider, returns "" just as a null input does.
            return "";
        }
    }
}
