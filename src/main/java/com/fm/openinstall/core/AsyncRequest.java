/*
 * Two-stage request. runTask runs on whatever thread executes this task, submits a TaskCallable
 * built from this request to the executor and blocks on its future. A timeout, an interrupt or an
 * exception thrown inside becomes an ApiResponse with a negative SDK code. Any result is then
 * posted to the main looper wrapped in a ResultDeliveryRunnable.
 */
package com.fm.openinstall.core;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs execute on the given executor and waits for it at most the timeout (milliseconds); the
 * result, or a FAIL when the time runs out, goes to the callback on the main thread.
 */
abstract class AsyncRequest extends ApiTask {
    private final ExecutorService executor;
    private final InstallCallback callback;
    private final long timeoutMillis;

    public AsyncRequest(ExecutorService executor, InstallCallback callback, long timeoutMillis) {
        this.executor = executor;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * @param timeout how long the request may wait for init, in seconds
     */
    public abstract ApiResponse execute(long timeout);

    public static InstallCallback getCallback(AsyncRequest task) {
        return task.callback;
    }

    /** The request's time limit in seconds, the unit in which execute waits for init. */
    public static long getTimeout(AsyncRequest task) {
        // Integer division: 2500 ms gives 2 seconds, and anything under 1000 gives 0.
        return task.timeoutMillis / 1000L;
    }

    @Override
    protected void runTask() {
        ApiResponse result;
        // The work runs on a separate executor so that this thread can enforce the time limit
        // while it waits.
        Future<ApiResponse> future = executor.submit(new TaskCallable(this));
        try {
            result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // Cancelling with true interrupts the running callable; the callback still receives
            // this FAIL result.
            future.cancel(true);
            result = new ApiResponse(ResultCode.FAIL, -4);
            result.setMessage("request timed out");
        } catch (InterruptedException e) {
            // Same FAIL and -4 as a timeout, told apart only by the message.
            result = new ApiResponse(ResultCode.FAIL, -4);
            result.setMessage("request interrupted");
        } catch (ExecutionException e) {
            // A throw inside the callable is ERROR -5 with the cause's text, distinct from the
            // FAIL codes above.
            result = new ApiResponse(ResultCode.ERROR, -5);
            result.setMessage(String.valueOf(e.getCause()));
        }
        // Without a callback the result is dropped; otherwise delivery always moves to the main
        // thread, whichever thread ran this task.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new ResultDeliveryRunnable(this, result));
        }
    }
}
