// Stand-in for Umeng Push (com.umeng.message): how deleting an alias ends.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
