/*
 * Logs the outcome of a statistics report when logging is enabled. A successful response is logged
 * as a success, plus a warning if it carries a non-empty message. Any other result code is logged
 * as a failure with the response message. The callback changes neither the log file nor the
 * manager's state.
 */
package com.fm.openinstall.background;

import android.text.TextUtils;

import com.fm.openinstall.core.InstallCallback;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.util.Logger;

class ReportCallback implements InstallCallback {

    public final ReportTask task;

    public ReportCallback(ReportTask task) {
        this.task = task;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response.getResultCode() == ResultCode.SUCCESS) {
            if (Logger.enabled) {
                Logger.info("reportStatistics success");
            }

            if (!TextUtils.isEmpty(response.getMessage())) {
                if (Logger.enabled) {
                    Logger.warning("reportStatistics warning : %s", response.getMessage());
                }
            }
        } else {
            if (Logger.enabled) {
                Logger.error("reportStatistics fail : %s", response.getMessage());
            }
        }
    }
}
