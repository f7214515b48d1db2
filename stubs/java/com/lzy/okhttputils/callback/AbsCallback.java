// Stand-in for lzy OkHttpUtils 1.x (com.lzy.okhttputils), which no registry serves: what a request
// reports to. parseNetworkResponse runs on the network thread; every other method on the main thread.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Download progress: bytes so far, total bytes (-1 if unknown), fraction 0..1, bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** The request failed: no connection, an HTTP error status, or parsing threw. */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);
}
