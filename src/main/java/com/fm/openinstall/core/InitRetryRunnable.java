/*
 * Repeats the init call until the server gives a non-FAIL answer, then persists the outcome and
 * releases everything blocked on the manager's init latch. After each FAIL it waits a delay chosen
 * by the turn count, and that wait also listens on the pending queue.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.model.InitState;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.util.Prefs;

import java.util.concurrent.TimeUnit;

class InitRetryRunnable implements Runnable {
    public final InstallManager core;

    public InitRetryRunnable(InstallManager core) {
        this.core = core;
    }

    @Override
    public void run() {
        int turn = 0;
        while (true) {
            ApiResponse response = InstallManager.getHttpClientOf(core).request(
                    InstallManager.buildUrl(core, "init"),
                    InstallManager.buildCommonParams(core, InstallManager.getContext(core)),
                    InstallManager.buildDeviceParams(core, InstallManager.getContext(core)));
            // Any result other than FAIL ends the loop: config is applied, SUCCESS stores the init
            // data, ERROR stores the message, and the matching InitState is set.
            if (response.getResultCode() != ResultCode.FAIL) {
                InstallManager.applyServerConfig(core, response.getServerConfig());
                if (response.getResultCode() == ResultCode.SUCCESS) {
                    Prefs.putString2(InstallManager.getContext(core), "FM_init_data", response.getData());
                    InstallManager.setInitState(core, InitState.SUCCESS);
                } else if (response.getResultCode() == ResultCode.ERROR) {
                    Prefs.putString2(InstallManager.getContext(core), "FM_init_msg", response.getMessage());
                    InstallManager.setInitState(core, InitState.ERROR);
                } else if (response.getResultCode() == ResultCode.FAIL) {
                    Prefs.putString2(InstallManager.getContext(core), "FM_init_msg", response.getMessage());
                    InstallManager.setInitState(core, InitState.FAIL);
                }
                // The state is set before the latch is counted down, so released waiters read the
                // final state; it is then persisted as FM_init_state.
                this.core.initLatch.countDown();
                Prefs.putInt2(InstallManager.getContext(core), "FM_init_state", InstallManager.getInitState(core).getValue());
                break;
            } else {
                try {
                    // 等待重试间隔，期间有新任务到达则重置重试次数
                    if (core.pendingQueue.poll(InstallManager.retryDelayOf(core, turn), TimeUnit.MILLISECONDS) != null) {
                        // Turn goes to 0 here and to 1 after the increment below, so the next wait
                        // uses retryDelayOf(core, 1).
                        turn = 0;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop carries on with the next attempt.
                    e.printStackTrace();
                }
            }
            turn += 1;
        }
    }
}
