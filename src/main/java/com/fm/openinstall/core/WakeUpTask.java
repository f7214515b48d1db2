/*
 * Wake-up request: it waits for init, checks the network, then posts the wake-up uri and any
 * pending clipboard parameters to the decode-wakeup endpoint. The server config in the answer is
 * applied to the shared InstallManager before the response goes back to AsyncRequest for delivery.
 */
package com.fm.openinstall.core;

import android.net.Uri;

import com.fm.openinstall.model.PendingClipData;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.NetworkChecker;
import com.fm.openinstall.net.ResultCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 唤醒任务：把唤醒的 uri 和/或粘贴板参数交给服务器解析
 */
class WakeUpTask extends AsyncRequest {
    public final InstallManager core;
    public final Uri uri;
    public final PendingClipData clipData;

    public WakeUpTask(InstallManager core, ThreadPoolExecutor executor, InstallCallback callback, long delay, Uri uri, PendingClipData clipData) {
        // delay becomes AsyncRequest's time limit in milliseconds.
        super(executor, callback, delay);
        this.core = core;
        this.uri = uri;
        this.clipData = clipData;
    }

    @Override
    public ApiResponse execute(long timeout) {
        // A non-null result from waiting ends the request early and is delivered unchanged.
        ApiResponse blockResult = InstallManager.awaitInitResult(core, timeout);
        if (blockResult != null) {
            return blockResult;
        }
        // FAIL -10 with no network, so no HTTP call is attempted.
        if (!NetworkChecker.isNetworkAvailable(InstallManager.getContext(core))) {
            blockResult = new ApiResponse(ResultCode.FAIL, -10);
            blockResult.setMessage("network unavailable");
            return blockResult;
        }
        Map<String, String> data = new HashMap<>();
        // The url key is left out for a clipboard-only wake-up, where uri is null.
        if (uri != null) {
            data.put("url", uri.toString());
        }
        InstallManager.applyClipDataOf(core, data, clipData);
        ApiResponse response = InstallManager.getHttpClientOf(core).request(
                InstallManager.buildUrl(core, "decode-wakeup"),
                InstallManager.buildCommonParams(core, InstallManager.getContext(core)),
                data);
        // Applied for every response, failed ones too; getServerConfig gives null when the data
        // carries no config.
        InstallManager.applyServerConfig(core, response.getServerConfig());
        return response;
    }
}
