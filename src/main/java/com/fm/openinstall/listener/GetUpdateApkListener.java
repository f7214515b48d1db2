/*
 * Single-method callback that receives only the resulting path string.
 */
package com.fm.openinstall.listener;

/**
 * 安装包复制完成的回调（主线程）：apkPath 为复制出的文件路径，复制失败时为 null。
 */
public interface GetUpdateApkListener {
    void onGetFinish(String apkPath);
}
