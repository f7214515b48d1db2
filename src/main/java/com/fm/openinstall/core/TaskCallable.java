/*
 * Adapts an AsyncRequest to a Callable: call runs the request's execute with the request's own
 * timeout and returns its response.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.net.ApiResponse;

import java.util.concurrent.Callable;

class TaskCallable implements Callable<ApiResponse> {
    public final AsyncRequest task;

    public TaskCallable(AsyncRequest task) {
        this.task = task;
    }

    public ApiResponse compute() {
        return this.task.execute(AsyncRequest.getTimeout(task));
    }

    @Override
    public ApiResponse call() {
        return compute();
    }
}
