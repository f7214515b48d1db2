/*
 * Wraps LogCollector.runUpload for one collector so it can run on a background thread, and
 * swallows any JSONException it throws.
 */
package com.alipay.security.mobile.module.log;

import org.json.JSONException;

/**
 * 后台线程中执行一次日志上传
 */
class LogCollectTask implements Runnable {
    public final LogCollector collector;

    public LogCollectTask(LogCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            LogCollector.runUpload(collector);
        } catch (JSONException e) {
            // the logs stay for the next upload
        }
    }
}
