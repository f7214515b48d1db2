/*
 * Implemented by the app and called by AgoraEventHandler once for each wake-up result.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * 唤醒参数的回调（主线程）：成功时 error 为 null，失败时 appData 为 null。
 */
public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, String error);
}
