/*
 * Implemented by the app and called by AppInstallCallback once for each install result.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * 安装参数的回调（主线程）：成功时 error 为 null，失败时 appData 为 null。
 */
public interface AppInstallListener {
    void onInstallFinish(AppData appData, String error);
}
