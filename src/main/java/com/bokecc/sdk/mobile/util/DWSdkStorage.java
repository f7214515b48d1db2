/*
 * An app-supplied string key-value store, handed to the SDK through DWStorageUtil.
 */
package com.bokecc.sdk.mobile.util;

/**
 * Where the SDK keeps its private key-value data; the app supplies it.
 */
public interface DWSdkStorage {

    void put(String key, String value);

    /** The stored value, or "" when there is none. */
    String get(String key);
}
