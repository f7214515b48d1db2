/*
 * Logs the outcome of the register report started by OpenInstallClient.reportRegister. A success
 * is logged as info, with an extra warning when the response still carries a message. Any other
 * result code is logged as an error with that message.
 */
package com.fm.openinstall;

import android.text.TextUtils;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.core.InstallCallback;
import com.fm.openinstall.util.Logger;

class RegisterReportCallback implements InstallCallback {

    public final OpenInstallClient client;

    public RegisterReportCallback(OpenInstallClient client) {
        this.client = client;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Only ResultCode.SUCCESS takes the success branch; every other code is treated as a
        // failure.
        if (response.getResultCode() == ResultCode.SUCCESS) {
            if (Logger.enabled) {
                Logger.info("reportRegister success");
            }
            // A successful response can still carry a message, which is surfaced as a warning.
            if (!TextUtils.isEmpty(response.getMessage())) {
                if (Logger.enabled) {
                    Logger.warning("reportRegister warning : %s", response.getMessage());
                }
            }

        } else {
            if (Logger.enabled) {
                Logger.error("reportRegister fail : %s", response.getMessage());
            }
        }
    }
}
