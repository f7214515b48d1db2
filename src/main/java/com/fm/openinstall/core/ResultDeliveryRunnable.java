/*
 * Carries a finished request's response and, when run, passes it to that request's callback, so
 * delivery happens on whichever thread runs it.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.net.ApiResponse;

class ResultDeliveryRunnable implements Runnable {
    public final AsyncRequest task;
    public final ApiResponse result;

    public ResultDeliveryRunnable(AsyncRequest task, ApiResponse result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        AsyncRequest.getCallback(this.task).onResult(result);
    }
}
