/*
 * Answers an init request from the init data saved in preferences instead of from the network. It
 * first waits for the init outcome, and only when that wait yields nothing does it wrap the cached
 * FM_init_data in a SUCCESS response and apply its server config.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.util.Prefs;

import java.util.concurrent.ExecutorService;

/**
 * 缓存的init请求
 */
class CachedInitTask extends AsyncRequest {
    public final InstallManager core;

    public CachedInitTask(InstallManager core, ExecutorService executor, InstallCallback callback, long delay) {
        super(executor, callback, delay);
        this.core = core;
    }

    @Override
    public ApiResponse execute(long timeout) {
        ApiResponse blockResult = InstallManager.awaitInitResult(core, timeout);
        if (blockResult != null) {
            return blockResult;
        }

        String data = Prefs.getString2(InstallManager.getContext(core), "FM_init_data");
        final ApiResponse result = new ApiResponse(ResultCode.SUCCESS, 0);
        result.setData(data);
        InstallManager.applyServerConfig(core, result.getServerConfig());
        return result;
    }
}
