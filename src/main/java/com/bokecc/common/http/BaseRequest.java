/*
 * Builds an OkHttp request from a URL, query parameters, an optional JSON body and the subclass's
 * headers. It then runs the request asynchronously on a client copy that carries the timeout.
 * Transport errors, non-2xx codes and parser exceptions become onRequestFailed, and 2xx bodies go
 * through parserTask and then finishTask. Every delivery is posted to the main looper and checks
 * the cancelled flag there, so nothing follows cancleRequest.
 */
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.event.HttpEventListenerFactory;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.http.model.RequestInfo;
import com.bokecc.common.http.util.HttpUtils;
import com.bokecc.common.utils.Tools;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's one way out to its servers. A request sends its parameters and headers, parses the
 * answer on the network thread with {@link #parserTask(String)} and delivers it on the main
 * thread through {@link #finishTask(Object)}. Every URL goes through {@link ServerSetting#url}.
 */
public abstract class BaseRequest {
    private static final String TAG = "CCBaseRequest";
    private static final int DEFAULT_TIMEOUT = 10000;
    /**
     * One shared client with a timing event listener factory; newBuilder in send derives
     * per-request clients that share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .eventListenerFactory(new HttpEventListenerFactory())
            .build();

    protected Context context;
    protected RequestListener requestListener;
    /** The answer's headers; names are matched without regard to case. */
    protected Map<String, List<String>> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The answer's HTTP status, 0 until one arrives. */
    protected int httpCode;
    private int timeout = DEFAULT_TIMEOUT;
    /**
     * Volatile because send writes the call on the caller's thread, while cancleRequest and
     * OkHttp's callback threads read these fields from other threads.
     */
    private volatile Call call;
    private volatile boolean cancelled;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.context = context;
    }

    public Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }

    /**
     * Runs on OkHttp's callback thread and gets only the body of a 2xx answer; anything it throws
     * becomes onRequestFailed(-1, message).
     */
    public abstract Object parserTask(String body) throws Exception;

    public abstract void finishTask(Object result);

    /**
     * send reads this value when it builds the client, so it affects only requests sent
     * afterwards.
     */
    public void setTimeout(int millis) {
        this.timeout = millis;
    }

    public void onGet(String url, Map<String, String> params, RequestListener listener) {
        this.requestListener = listener;
        // The query is appended before ServerSetting.url maps the address, so the mapping sees the
        // full URL.
        send(new Request.Builder().url(ServerSetting.url(HttpUtils.appendQueryParams(url, toObjects(params)))).get());
    }

    /** Posts bodyParams as a JSON body; params go into the query. */
    public void onPost(String url, Map<String, String> params, Map<String, String> bodyParams, RequestListener listener) {
        this.requestListener = listener;
        send(new Request.Builder().url(ServerSetting.url(HttpUtils.appendQueryParams(url, toObjects(params))))
                .post(HttpUtils.buildJsonBody(toObjects(bodyParams))));
    }

    /** Stops the call; the listener is told once, and no result follows. */
    public void cancleRequest() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        // The cancel callback is posted even if no call was ever started.
        if (requestListener != null) {
            final RequestListener listener = requestListener;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestCancel();
                }
            });
        }
    }

    private void send(Request.Builder builder) {
        HttpUtils.addHeaders(builder, toObjects(getRequestHeaders()));
        builder.tag(new RequestInfo());
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call also ends here with an IOException; the flag stops it from
                // being reported as a failure.
                if (!cancelled) {
                    Tools.loge(TAG, c.request().url() + " " + e);
                    fail(-1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body;
                try {
                    // The code and headers are stored before the body is read, so they are set
                    // even when reading the body fails.
                    httpCode = response.code();
                    responseHeaders.putAll(response.headers().toMultimap());
                    // string() reads the whole body into memory; the close in finally releases the
                    // connection on every path.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    if (!cancelled) {
                        Tools.loge(TAG, c.request().url() + " " + e);
                        fail(-1, String.valueOf(e.getMessage()));
                    }
                    return;
                } finally {
                    response.close();
                }
                // Checked again after reading, because cancleRequest may run while the body
                // downloads.
                if (cancelled) {
                    return;
                }
                // isSuccessful covers 200 to 299; for example, a 404 reports onRequestFailed(404,
                // "http code 404") without calling parserTask.
                if (!response.isSuccessful()) {
                    fail(httpCode, "http code " + httpCode);
                    return;
                }
                try {
                    final Object result = parserTask(body);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because a cancel can land between
                            // parsing and this runnable.
                            if (!cancelled) {
                                finishTask(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    Tools.loge(TAG, "parse " + c.request().url() + " " + e);
                    fail(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void fail(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                // Both checks run when the runnable runs, not when fail is called, so a cancel
                // made between posting and running suppresses the report.
                if (!cancelled && requestListener != null) {
                    requestListener.onRequestFailed(code, message);
                }
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<String, Object> toObjects(Map params) {
        // An unchecked view of the same map that lets HttpUtils take String values as Objects; a
        // null map stays null.
        return (Map<String, Object>) params;
    }
}
