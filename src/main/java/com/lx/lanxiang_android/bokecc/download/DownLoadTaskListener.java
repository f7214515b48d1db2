/*
 * Callbacks for download results: the full list, status changes with the bean, progress, error
 * codes and added records.
 */
package com.lx.lanxiang_android.bokecc.download;

import java.util.List;

public interface DownLoadTaskListener {

    void getAllDateResult(List<DownLoadBean> dateList);

    void statusChange(int status, DownLoadBean myDowLoadDO);

    void onProcess(DownLoadBean myDowLoadDO);

    void error(int code, String reason);

    void addDateSuccess(DownLoadBean myDowLoadDO);
}
