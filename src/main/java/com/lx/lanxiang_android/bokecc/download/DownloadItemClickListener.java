/*
 * Row actions from a download list; finished-item taps pass only the URL, other actions pass the
 * bean.
 */
package com.lx.lanxiang_android.bokecc.download;

public interface DownloadItemClickListener {

    void onItemLongClick(DownLoadBean bean);

    void onDownload(DownLoadBean bean);

    void onPause(DownLoadBean bean);


    void reDownLoad(DownLoadBean bean);

    void onFinishTaskClick(String url);
}
