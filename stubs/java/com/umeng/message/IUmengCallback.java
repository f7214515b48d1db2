// Stand-in for Umeng Push (com.umeng.message): how enable/disable ends.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
