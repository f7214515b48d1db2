/*
 * Wraps one shared OkHttp client for GET, form POST and JSON POST calls to addresses resolved by
 * ServerSetting.url, and reports results through ResultCallback. Synchronous variants run
 * doSynTask on the calling thread. Asynchronous variants go through doResult, which enqueues the
 * call and invokes the callback on an OkHttp dispatcher thread. Several requests carry a custom
 * User-Agent built from the app package, fixed SDK markers, the current room id and an encoded
 * core version. The last built request and the last synchronous call are kept in instance fields,
 * and closeDownLoadTask uses the latter to cancel it.
 */
package com.lanberio.util;

import android.util.Base64;

import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpUtils {
    public static final String USER_AGENT = "User-Agent";
    /**
     * Built once in the private constructor; every request method goes through this client and its
     * dispatcher.
     */
    private OkHttpClient mOkHttpClient;
    // http UA version
    private static final String SDK_GIT_COMMITID = "AndroidGitCommitId/";
    private static final String SDK_GIT_BRANCH = "AndroidGitBranch/";
    private static final String SDK_BUILDTIME = "AndroidBuildTime/";
    private static final String SDK_VERSION = "AndroidSdkVersion/";
    private static final String APP_PACKNAME =  "AppPackage/";
    private static final String JOIN_ROOM = "JoinRoomType/";
    private static final String ROOMID = "RoomId/";

    /**
     * Placed after each name/value pair in getUserAgent and getsdkUA.
     */
    private static final String SEPARATE = ";";

    private RequestBody body;
    private Request request;
    private Request postRequest;
    /**
     * Set by doSynTask to the call running synchronously, so closeDownLoadTask can cancel it from
     * another thread.
     */
    private Call startDownCall;

    /**
     * 同步的Get请求
     *
     * @param url
     * @return Response
     */
    public Response getSyn(String url) {
        // Returns the raw Response, or null when execute throws; the body is left open, so the
        // caller must close it.
        Response response = null;
        request = new Request.Builder()
                .url(ServerSetting.url(url))
                .build();

        Call call = mOkHttpClient.newCall(request);
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 同步的Get请求
     *
     * @param url
     */
    public void getSyn(String url, ResultCallback callback) {
        // This overload sends no custom User-Agent and, through isGet true, hands the whole
        // Response to onSuccess.
        request = new Request.Builder()
                .url(ServerSetting.url(url))
                .build();
        doSynTask(request, callback, true);
    }

    private void doSynTask(Request request, ResultCallback callback, boolean isGet) {
        Response response = null;
        try {
            // Kept in a field rather than a local, so a blocking execute can be cancelled from
            // another thread.
            startDownCall = mOkHttpClient.newCall(request);
            response = startDownCall.execute();
            if (response != null && response.isSuccessful()) {
                if (callback != null) {
                    // POST callers receive the body as a String; GET callers receive the Response
                    // itself, which the finally block closes right after onSuccess returns, so it
                    // must be read inside the callback.
                    if (!isGet) {
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onSuccess(response);
                    }
                }
            } else {
                // A non-2xx status arrives as an IOException whose message is the response's
                // toString, which includes the code, for example code=404.
                if (callback != null && response != null) {
                    callback.onFail(new IOException(response.toString()));
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFail(e);
            }
        } finally {
            // Closing here releases the connection whether the callback completed or an
            // IOException was thrown.
            if (response != null) {
                response.close();
            }
        }

    }


    private void doResult(final ResultCallback callback, Request request) {
        Call call = mOkHttpClient.newCall(request);
        /**
         * 异步
         */
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                failcallback(callback, e);
                if (call != null) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String message = response.message();
                    if (response.isSuccessful()) {
                        // Responses whose URL path contains ONLINE_PLAY_BACK_LAST_NAME are passed
                        // on as the Response itself and all others as the body string; the status
                        // message is not forwarded.
                        if (response.request().url().url().getPath().contains(Constants.ONLINE_PLAY_BACK_LAST_NAME)) {
                            successCallback(callback, response);
                        } else {
                            successCallback(callback, message, response.body().string());
                        }
                    } else {
                        // A non-2xx reply is reported as a RuntimeException that holds only the
                        // status code, for example "500".
                        failcallback(callback, new RuntimeException("" + response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failcallback(callback, e);
                } finally {
                    // Closed after the callback returns, so a Response handed to onSuccess must be
                    // read before the callback finishes.
                    response.close();
                }
            }
        });
    }

    private void failcallback(final ResultCallback callback, final Exception e) {
        if (callback != null) {
            callback.onFail(e);
        }
    }

    /**
     * 请求返回的回调
     */
    public interface ResultCallback<T> {
        /**
         * Depending on the path, the exception is an IOException from the transport or from a
         * non-2xx status, a RuntimeException carrying a status code, or whatever was thrown while
         * reading the body.
         */
        void onFail(Exception e);

        /**
         * T is not checked: the value is either a String body or an OkHttp Response, so callers
         * must match T to the method they call.
         */
        void onSuccess(T result);
    }

    /**
     * 请求返回的回调
     */
    public static class DefaultResultCallback<T> implements ResultCallback<T> {;

        /**
         * Empty implementations, so callers can override only the method they need.
         */
        @Override
        public void onFail(Exception e) {

        }

        @Override
        public void onSuccess(T result) {

        }
    }

    /**
     * 请求返回的成功的回调
     */
    private void successCallback(final ResultCallback callback, final String message, final String string) {
        if (callback != null) {
            callback.onSuccess(string);
        }
    }

    /**
     * Passes the open Response; doResult closes it in its finally block.
     */
    private void successCallback(final ResultCallback callback, final Response response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    private OkhttpUtils() {
        // Five fixed threads and a 64-slot queue; when the queue is full, the oldest waiting task
        // is dropped to admit the new one.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 5, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(64),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        Dispatcher dispatcher = new Dispatcher(threadPoolExecutor);
        // The dispatcher admits at most 10 running asynchronous calls, 5 per host; because only
        // five threads exist, admitted calls beyond five wait in the executor queue.
        dispatcher.setMaxRequests(10);
        dispatcher.setMaxRequestsPerHost(5);
        // Connection failures are not retried, a connection must open within 8 s, and each read or
        // write must finish within 5 s; at most five idle connections are kept, each for one
        // second.
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();
    }

    public static class OkhttpUtilsHolder {
        /**
         * Created when the holder class is first loaded, which the JVM does once and thread-safely
         * on the first getInstance call.
         */
        private static OkhttpUtils instance = new OkhttpUtils();

        private OkhttpUtilsHolder() {
        }
    }

    /**
     * 获取单例引用
     *
     * @return
     */
    public static OkhttpUtils getInstance() {
        // The holder's static initializer has already set the instance, so this normally returns
        // it straight away.
        if (OkhttpUtilsHolder.instance == null) {
            synchronized (OkhttpUtilsHolder.instance) {
                if (OkhttpUtilsHolder.instance == null) {
                    OkhttpUtilsHolder.instance = new OkhttpUtils();
                }
            }
        }
        return OkhttpUtilsHolder.instance;
    }

    /**
     * 异步的Get请求
     * 开启异步线程访问网络
     * @param url
     */
    public void get(String url, ResultCallback callback) {
        // removeHeader clears any User-Agent before addHeader sets the custom one, leaving a
        // single value.
        request = new Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .url(ServerSetting.url(url))
                .build();

        doResult(callback, request); //子线程中回调successCallback
    }

    /**
     * 异步的Post请求
     * @param url
     */
    public void post(String url, FormBody formBody, ResultCallback callback) {
        // With no form body, the request is a plain GET with no custom User-Agent, not an empty
        // POST.
        if (formBody == null) {
            request = new Request.Builder()
                    .url(ServerSetting.url(url))
                    .build();
        } else {
            request = new Request.Builder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent())
                    .url(ServerSetting.url(url))
                    .post(formBody)
                    .build();
        }

        doResult(callback, request);//子线程中回调successCallback
    }

    /**
     * 同步的Post请求
     * @param url
     */
    public void postSyn(String url, FormBody formBody, ResultCallback callback) {
        // As in post, a null form body yields a GET, but isGet is still false here, so onSuccess
        // receives the body as a String.
        if (formBody == null) {
            postRequest = new Request.Builder()
                    .url(ServerSetting.url(url))
                    .build();
        } else {
            postRequest = new Request.Builder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent())
                    .url(ServerSetting.url(url))
                    .post(formBody)
                    .build();
        }

        doSynTask(postRequest , callback, false);
    }

    /**
     * Cancels every queued and running call on the shared client, including calls started by other
     * callers.
     */
    public void closeAllRequest() {
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * Cancels the last synchronous call and then every call on the dispatcher, so its reach is
     * wider than one download.
     */
    public void closeDownLoadTask() {
        if (startDownCall != null) {
            startDownCall.cancel();
            startDownCall = null;
        }
        if (mOkHttpClient != null && mOkHttpClient.dispatcher() != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }

    /**
     * Content type for postJson bodies; the charset parameter makes OkHttp encode the string as
     * UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 异步的Post请求
     * @param {String} Json数据
     * @param url
     */
    public void postJson(String url, String json, ResultCallback callback) {
        // Stored in a field that each postJson call overwrites, while the request itself stays
        // local.
        body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .url(ServerSetting.url(url))
                .post(body)
                .build();
        doResult(callback, request);//子线程中回调successCallback
    }

    /**
     * Produces name/value pairs such as AppPackage/<package>; followed by the fixed SDK markers,
     * and ends with the output of getsdkUA.
     */
    public static String getUserAgent() {
        StringBuilder uaSB = new StringBuilder();
        uaSB.append(APP_PACKNAME).append(DBYHelper.packagename).append(SEPARATE).append(SDK_VERSION).append("dp_2.8.1.4").append(SEPARATE).append(SDK_BUILDTIME)
                .append("20210201151413").append(SEPARATE).append(SDK_GIT_COMMITID).append("e3d158e63a2d726298e191c246907cab3d2cc354").append(SEPARATE).append(getsdkUA());
        return uaSB.toString();
    }

    private static String getsdkUA() {
        StringBuilder sb = new StringBuilder();
        // The RoomId pair is added only when getRoomId is non-null; otherwise the result is just
        // the encoded version.
        if (DBYSDK.getInstance().getRoomId() != null) {
            sb.append(ROOMID).append(DBYSDK.getInstance().getRoomId()).append(SEPARATE);
        }
        // Base64.NO_WRAP keeps line breaks out of the header value.
        sb.append(Base64.encodeToString(DBYSDK.getInstance().getCppVersion().getBytes(), Base64.NO_WRAP));
        return sb.toString();
    }
}
