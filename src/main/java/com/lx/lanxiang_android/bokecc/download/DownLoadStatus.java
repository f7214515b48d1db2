package com.lx.lanxiang_android.bokecc.download;

/**
 * These codes are stored in task_status, so existing values must not be renumbered. The numeric
 * order is not the order of the flow.
 */
public interface DownLoadStatus {
    int DOWNLOAD_WAIT = 0; // 等待下载
    int DOWNLOADING = 2; // 下载中
    int DOWNLOAD_ERROR = 5; // 下载出错
    int DOWNLOAD_FINISH = 4; // 下载完成
    int DOWNLOAD_PAUSE = 3; // 下载暂停
    int DOWNLOAD_START = 1; // 开始对列
    int ZIP_WAIT = 6; // 等待解压
    int ZIP_START = 7; // 开始解压
    int ZIPING = 8; // 解压中
    int ZIP_PAUSE = 9; // 解压暂停
    int ZIP_FINISH = 10; // 解压完成
    int ZIP_ERROR = 11; // 解压出错
    int DOWNLOAD_REPETITION = 12;// 本地已有
}
