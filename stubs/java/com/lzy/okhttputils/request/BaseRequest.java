// Stand-in for lzy OkHttpUtils 1.x (com.lzy.okhttputils), which no registry serves: a request being
// built. execute() calls onBefore at once, then fetches the URL (through the app's ServerSetting)
// with okhttp3 and hands the response to the callback.
package com.lzy.okhttputils.request;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getUrl() {
        return url;
    }

    protected abstract Request.Builder builder();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Request request;
        try {
            // The URL is first passed through the app's ServerSetting.url, which OkHttpUtils
            // itself never does.
            request = builder().url(ServerSetting.url(url)).tag(tag).build();
        } catch (IllegalArgumentException e) {
            callback.onError(false, null, null, e);
            return;
        }
        // isFromCache is always false here because no cache is ever read, while OkHttpUtils can
        // answer from its cache depending on the request's cache mode.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.getDelivery().post(() -> callback.onError(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getDelivery().post(() -> callback.onResponse(false, result, call.request(), response));
                } catch (Exception e) {
                    OkHttpUtils.getDelivery().post(() -> callback.onError(false, call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
