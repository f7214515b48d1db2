/*
 * Process-wide cache of framework files keyed by relative path, loaded lazily from cacheRoot/dp
 * and guarded by the class lock.
 */
package com.bokecc.sdk.mobile.live.dpcache.util;

import com.bokecc.sdk.mobile.live.dpcache.DpConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The unpacked document framework's files, read from the cache folder once and kept in memory
 * until the framework is updated.
 */
public final class DpCache {
    private static final Map<String, byte[]> FILES = new HashMap<>();

    private DpCache() {
    }

    /** The framework file at the relative path, or null when the cache does not hold it. */
    public static synchronized byte[] load(String path) {
        byte[] bytes = FILES.get(path);
        // A failed read is not stored, so a missing file is looked up on disk again on every call.
        if (bytes == null) {
            File file = new File(DpConfig.getInstance().cacheRoot + File.separator + "dp", path);
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
            FILES.put(path, bytes);
        }
        // Returns the cached array itself, so writing into it changes what later calls get.
        return bytes;
    }

    public static synchronized void release() {
        // After this, the next load of each path reads the disk again.
        FILES.clear();
    }
}
