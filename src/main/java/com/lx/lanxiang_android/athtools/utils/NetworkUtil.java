/*
 * Answers whether the device has a working network and of what kind, from ConnectivityManager's
 * active network. The context given to the constructor is kept and asked afresh on each call, so
 * no result is cached.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private final Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is null when nothing is connected, and both public methods treat
        // that as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE. */
    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected network that is not Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
