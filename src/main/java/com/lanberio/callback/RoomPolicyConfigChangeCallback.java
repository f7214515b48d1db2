/*
 * Notified when one room policy entry, given as a key and a string value, changes.
 */
package com.lanberio.callback;

public interface RoomPolicyConfigChangeCallback {
    void roomPolicyConfigChanged(String key, String strModel);
}
