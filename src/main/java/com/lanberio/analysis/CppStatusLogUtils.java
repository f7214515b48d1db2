/*
 * Posts the engine's status log text as a JSON body to a fixed status endpoint, with no result
 * callback.
 */
package com.lanberio.analysis;

import com.lanberio.util.Constants;
import com.lanberio.util.OkhttpUtils;

/**
 * Sends the engine's status log to the status server.
 */
public class CppStatusLogUtils {
    public static void sendLog2Server(String log) {
        OkhttpUtils.getInstance().postJson(Constants.CPP_STATUS_URL, log, null);
    }
}
