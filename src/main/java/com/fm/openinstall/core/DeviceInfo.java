/*
 * Gathers device identifiers and build fields into raw maps. getDeviceIds reads the telephony
 * device id, Wi-Fi MAC, serial number and Android id, and stores null when a permission is
 * refused. getBuildInfo fills an identity map with four Build strings and then adds one entry for
 * each local non-loopback address.
 */
package com.fm.openinstall.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class DeviceInfo {

    /**
     * Each identifier is null when its permission is denied.
     */
    public static Map getDeviceIds(Context context) {
        // Every key is put even when its value is null, so the key set is fixed.
        Map out = new HashMap();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId needs the phone-state permission; without it the SecurityException is
            // caught and the key holds null.
            out.put("deviceId", tm.getDeviceId());
        } catch (SecurityException e) {
            out.put("deviceId", null);
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // A refused permission stores null under this key instead of aborting the whole map.
            out.put("macAddress", wifi.getConnectionInfo().getMacAddress());
        } catch (SecurityException e) {
            out.put("macAddress", null);
        }

        String serial = Build.SERIAL;
        // From API 26, Build.getSerial is used when it is permitted. Otherwise the value stays
        // Build.SERIAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException ignored) {
            }
        }
        out.put("serialNumber", serial);
        // Stored as returned; no permission check applies to this read.
        String androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        out.put("androidId", androidId);
        return out;
    }

    /**
     * An IdentityHashMap compares keys by reference. This lets several "localIP" entries live
     * alongside the single build fields.
     */
    public static Map getBuildInfo() {
        IdentityHashMap out = new IdentityHashMap();
        try {
            // Each Build field is guarded on its own, so one failure leaves empty text under that
            // key only.
            out.put("model", Build.MODEL);
        } catch (Exception e) {
            out.put("model", "");
        }
        try {
            out.put("buildId", Build.ID);
        } catch (Exception e) {
            out.put("buildId", "");
        }
        try {
            out.put("buildDisplay", Build.DISPLAY);
        } catch (Exception e) {
            out.put("buildDisplay", "");
        }
        try {
            out.put("brand", Build.BRAND);
        } catch (Exception e) {
            out.put("brand", "");
        }
        // Adds one entry for each non-loopback address on every interface. A SocketException
        // leaves the IPs that were already added.
        putLocalIps(out);

        return out;
    }

    /**
     * Takes the identity map type because its many localIP keys need reference comparison; with a
     * normal map each new address would replace the one before.
     */
    public static void putLocalIps(IdentityHashMap out) {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    // Only loopback addresses are skipped, so IPv4, IPv6 and link-local ones all
                    // stay. For example, two interfaces with two addresses each give four localIP
                    // entries.
                    if (!inetAddress.isLoopbackAddress()) {
                        // A fresh key object keeps one entry per address in the identity map.
                        out.put(new String("localIP"), inetAddress.getHostAddress());
                    }
                }
            }
        } catch (SocketException ex) {
        }
    }
}
