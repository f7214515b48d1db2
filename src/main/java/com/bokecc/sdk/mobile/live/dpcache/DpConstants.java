/*
 * Holds constant file names for the framework cache and cannot be instantiated.
 */
package com.bokecc.sdk.mobile.live.dpcache;

/**
 * Names in the document framework's cache folder.
 */
public final class DpConstants {
    /** The downloaded framework package, unpacked into the folder "dp" on the next start. */
    public static final String ZIP_FILE_NAME = "dp.zip";

    private DpConstants() {
    }
}
