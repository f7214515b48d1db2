/*
 * Reports an app wakeup to stats/wakeup, using the same gate as the other stats tasks. It waits
 * for init, then checks the server's wakeup switch and the network, and finally applies any server
 * config from the reply.
 */
package com.fm.openinstall.core;

import android.text.TextUtils;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.NetworkChecker;
import com.fm.openinstall.net.ResultCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 唤醒流量任务
 */
class WakeupStatsTask extends AsyncRequest {
    public final InstallManager core;
    public final String url;

    public WakeupStatsTask(InstallManager core, ExecutorService executor, InstallCallback callback, long delay, String url) {
        super(executor, callback, delay);
        this.core = core;
        this.url = url;
    }

    @Override
    public ApiResponse execute(long timeout) {
        ApiResponse blockResult = InstallManager.awaitInitResult(core, timeout);
        if (blockResult != null) {
            return blockResult;
        }

        if (!InstallManager.getConfigData(core).isWakeupStatsEnabled()) {
            blockResult = new ApiResponse(ResultCode.ERROR, -20);
            blockResult.setMessage("WakeupStatsEnabled is disable");
            return blockResult;
        }
        // Connectivity is checked only after the switch, so a disabled switch wins with ERROR -20
        // even when offline.
        if (!NetworkChecker.isNetworkAvailable(InstallManager.getContext(core))) {
            blockResult = new ApiResponse(ResultCode.FAIL, -10);
            blockResult.setMessage("network unavailable");
            return blockResult;
        }
        Map<String, String> data = new HashMap<>();
        // A null or empty url is left out of the body, so the request then carries an empty map
        // rather than an empty url field.
        if (!TextUtils.isEmpty(url)) {
            data.put("url", url);
        }
        ApiResponse response = InstallManager.getHttpClientOf(core).request(
                InstallManager.buildUrl(core, "stats/wakeup"),
                InstallManager.buildCommonParams(core, InstallManager.getContext(core)),
                data);
        InstallManager.applyServerConfig(core, response.getServerConfig());
        return response;
    }
}
