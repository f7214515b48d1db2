/*
 * Uploads a batch of event statistics. Once the init outcome is known, it checks the server-driven
 * switch and connectivity, then posts the stored payload to stats/events. It feeds any returned
 * server config back into the manager before returning the response.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.NetworkChecker;
import com.fm.openinstall.net.ResultCode;

import java.util.concurrent.ExecutorService;

/**
 * 事件数据任务
 */
class EventStatsTask extends AsyncRequest {
    public final InstallManager core;
    public final String data;

    public EventStatsTask(InstallManager core, ExecutorService executor, InstallCallback callback, long delay, String data) {
        super(executor, callback, delay);
        this.core = core;
        this.data = data;
    }

    @Override
    public ApiResponse execute(long timeout) {
        // A non-null result from the init wait is returned as is, so nothing is sent before init
        // has finished.
        ApiResponse blockResult = InstallManager.awaitInitResult(core, timeout);
        if (blockResult != null) {
            return blockResult;
        }

        // A switch disabled by server config is reported as ERROR code -20, not as FAIL.
        if (!InstallManager.getConfigData(core).isEventStatsEnabled()) {
            blockResult = new ApiResponse(ResultCode.ERROR, -20);
            blockResult.setMessage("EventStatsEnabled is disable");
            return blockResult;
        }
        if (!NetworkChecker.isNetworkAvailable(InstallManager.getContext(core))) {
            blockResult = new ApiResponse(ResultCode.FAIL, -10);
            blockResult.setMessage("network unavailable");
            return blockResult;
        }
        ApiResponse response = InstallManager.getHttpClientOf(core).request(
                InstallManager.buildUrl(core, "stats/events"),
                InstallManager.buildCommonParams(core, InstallManager.getContext(core)),
                data);
        InstallManager.applyServerConfig(core, response.getServerConfig());
        if (response.getResultCode() == ResultCode.SUCCESS) {
            // Only a SUCCESS resets the session's alive log; any other result leaves it untouched.
            InstallManager.getSession(core).resetAliveLog();
        }
        return response;
    }
}
