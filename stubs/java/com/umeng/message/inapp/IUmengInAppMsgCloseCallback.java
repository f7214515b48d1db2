// Stand-in for Umeng Push (com.umeng.message): called when an in-app card closes.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
