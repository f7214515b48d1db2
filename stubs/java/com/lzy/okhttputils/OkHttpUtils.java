// Stand-in for lzy OkHttpUtils 1.x (com.lzy.okhttputils), which no registry serves: the entry point.
// Requests run on the served okhttp3; the callbacks run on the main thread.
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;

import com.lzy.okhttputils.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler delivery;

    /** Called once by the Application before any request. */
    public static void init(Application app) {
        client = new OkHttpClient();
        delivery = new Handler(app.getMainLooper());
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            throw new IllegalStateException("OkHttpUtils.init(Application) was not called");
        }
        return client;
    }

    /** The main-thread handler that every callback is posted to. */
    public static Handler getDelivery() {
        return delivery;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
