/*
 * Reports an activation to stats/register, sending only the common parameters and an empty body.
 * It does so once the init outcome is known, the server allows register stats and the network is
 * up. The reply's server config is applied whatever its result.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.NetworkChecker;
import com.fm.openinstall.net.ResultCode;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

/**
 * 激活数据任务
 */
class RegisterStatsTask extends AsyncRequest {
    public final InstallManager core;

    public RegisterStatsTask(InstallManager core, ExecutorService executor, InstallCallback callback, long delay) {
        super(executor, callback, delay);
        this.core = core;
    }

    @Override
    public ApiResponse execute(long timeout) {
        ApiResponse blockResult = InstallManager.awaitInitResult(core, timeout);
        if (blockResult != null) {
            return blockResult;
        }

        // A disabled switch yields ERROR -20 while no network yields FAIL -10, so callers can tell
        // a server switch apart from missing connectivity.
        if (!InstallManager.getConfigData(core).isRegisterStatsEnabled()) {
            blockResult = new ApiResponse(ResultCode.ERROR, -20);
            blockResult.setMessage("RegisterStatsEnabled is disable");
            return blockResult;
        }
        if (!NetworkChecker.isNetworkAvailable(InstallManager.getContext(core))) {
            blockResult = new ApiResponse(ResultCode.FAIL, -10);
            blockResult.setMessage("network unavailable");
            return blockResult;
        }
        ApiResponse response = InstallManager.getHttpClientOf(core).request(
                InstallManager.buildUrl(core, "stats/register"),
                InstallManager.buildCommonParams(core, InstallManager.getContext(core)),
                Collections.<String, String>emptyMap());
        // The config is applied before returning, regardless of the result code, so later tasks
        // see any updated switches.
        InstallManager.applyServerConfig(core, response.getServerConfig());
        return response;
    }
}
