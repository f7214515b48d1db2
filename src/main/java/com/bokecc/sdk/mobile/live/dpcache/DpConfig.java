/*
 * Holds process-wide settings in one lazily created instance: the update step writes useLocal,
 * useLocalCode and onlineUrl, while cacheRoot must be set before init or update runs.
 */
package com.bokecc.sdk.mobile.live.dpcache;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DpConfig {

    public AtomicBoolean useLocal = new AtomicBoolean(false);
    public AtomicInteger useLocalCode = new AtomicInteger(0);
    public String onlineUrl = "";
    public String cacheRoot = "";

    public static class SingletonHolder {
        public static DpConfig instance = new DpConfig();

        private SingletonHolder() {
        }
    }

    public static DpConfig getInstance() {
        return DpConfig.SingletonHolder.instance;
    }

    private DpConfig() {

    }

}
