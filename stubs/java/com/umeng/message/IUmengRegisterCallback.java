// Stand-in for Umeng Push (com.umeng.message): how registration ends.
package com.umeng.message;

public interface IUmengRegisterCallback {
    /** Registered; deviceToken names this device to the push service. */
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
