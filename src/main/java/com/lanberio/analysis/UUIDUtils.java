/*
 * Makes a random session id: a fresh version-4 UUID in its 36-character text form.
 */
package com.lanberio.analysis;

import java.util.UUID;

/**
 * Session ids of the statistics.
 */
public class UUIDUtils {
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
