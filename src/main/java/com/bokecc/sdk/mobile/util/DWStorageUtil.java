/*
 * A static holder the app fills with its DWSdkStorage, so the SDK can read it from anywhere.
 */
package com.bokecc.sdk.mobile.util;

/**
 * Holds the app's storage for the SDK's private data.
 */
public final class DWStorageUtil {
    /**
     * One per process; each set replaces the last.
     */
    private static DWSdkStorage storage;

    private DWStorageUtil() {
    }

    public static void setDWSdkStorage(DWSdkStorage sdkStorage) {
        storage = sdkStorage;
    }

    /** The app's storage, or null before the app has set one. */
    public static DWSdkStorage getDWSdkStorage() {
        return storage;
    }
}
