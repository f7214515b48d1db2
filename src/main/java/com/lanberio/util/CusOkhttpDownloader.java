/*
 * Fetches image bytes for Picasso through a private OkHttpClient and returns null instead of a
 * Response when a recognised JPEG or PNG body does not end with its expected trailing bytes. The
 * constructor builds the client once via defaultOkHttpClient. load runs a blocking call, reads the
 * whole body into memory, classifies it with checkPicType and checks its ending with
 * checkPicCompleteness. It then wraps the buffered bytes in a Picasso Response, and shutdown
 * closes the client's disk cache if one is set.
 */
package com.lanberio.util;

import android.net.Uri;

import com.lanberio.util.log.LogUtils;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class CusOkhttpDownloader implements Downloader {
    /**
     * These values are passed with TimeUnit.MILLISECONDS, so 15 * 1000 is 15 seconds for
     * connecting, and the two below are 20 seconds each for reading and writing.
     */
    static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 15 * 1000;
    static final int DEFAULT_READ_TIMEOUT_MILLIS = 20 * 1000;
    static final int DEFAULT_WRITE_TIMEOUT_MILLIS = 20 * 1000;

    public static void main(String[] args) {
        int testVal = -1;
        System.out.println("testVal:***********  " + testVal);
    }

    /**
     * Created once in the constructor and shared by every load call; getClient returns this same
     * instance.
     */
    private OkHttpClient client;


    private static OkHttpClient defaultOkHttpClient() {
        // Asynchronous calls run on 2 core threads, with a third thread added only once 10 tasks
        // are queued. When that is full too, DiscardOldestPolicy drops the oldest queued task
        // instead of throwing. load uses execute, which runs on the caller's thread rather than
        // this pool.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 3, 3L,
                TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(10),
                new ThreadPoolExecutor.DiscardOldestPolicy());

        Dispatcher dispatcher = new Dispatcher(executor);
        // Caps concurrent asynchronous calls at 10 overall and 5 per host.
        dispatcher.setMaxRequests(10);
        dispatcher.setMaxRequestsPerHost(5);

        // The pool keeps at most 5 idle connections and evicts each after 1 second, so a
        // connection is reused only by requests that follow within a second.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();

    }

    public CusOkhttpDownloader() {
        client = defaultOkHttpClient();

    }


    /**
     * 1 jpg 2 png  Integer.MAX_VALUE 未知格式
     */
    private int checkPicType(byte[] data) {
//        ffd8 jpg文件头
//        ffd9 jpg文件尾
//        89 50 4E 47 png文件头

        if (data.length < 4) {
            // A body under 4 bytes counts as unknown, which also guarantees that
            // checkPicCompleteness can index length - 3 for the types it checks.
            return Integer.MAX_VALUE;
        }
        byte[] val = new byte[4];
        int i = 0;
        for (; i < val.length; i++) {
            val[i] = data[i];
        }
        // Java bytes are signed, so 0xff is -1 and 0xd8 is -40, and the PNG header bytes 89 50 4E
        // 47 become -119, 80, 78, 71.
        byte ff = -1;

        // Only the first two bytes decide JPEG, e.g. a body starting -1, -40 returns 1 whatever
        // follows.
        if (val[0] == ff && val[1] == -40) {
            return 1;
        } else if (val[0] == -119 && val[1] == 80 && val[2] == 78 && val[3] == 71) {
            return 2;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Callers pass only type 1 or 2 from checkPicType, so data has at least 4 bytes. Type 1 needs
     * the last two bytes to be -1, -39, the ffd9 ending noted in checkPicType, and any type other
     * than 1 or 2 passes.
     */
    private boolean checkPicCompleteness(byte[] data, int type) {
        if (type == 1) {
            if (data[data.length - 2] == -1 && data[data.length - 1] == -39) {
                return true;
            } else {
                return false;
            }
        } else if (type == 2) {
            // The three-byte ending is tried first, then the two-byte one, so a PNG ending in 96,
            // -126 passes even without a final 0.
            if (data[data.length - 3] == 96 && data[data.length - 2] == -126 && data[data.length - 1] == 0) {
                return true;
            } else if (data[data.length - 2] == 96 && data[data.length - 1] == -126) {
                return true;
            }
            return false;
        }
        return true;
    }


    public final OkHttpClient getClient() {
        return client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // Zero means no policy flags and leaves cacheControl null. Offline-only maps to
        // FORCE_NETWORK; otherwise noCache and noStore are set for each disk-cache direction the
        // policy disables.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_NETWORK;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }


        Request.Builder builder1 = new Request.Builder().url(ServerSetting.url(uri.toString()));
        // execute runs synchronously on the calling thread and returns once the response headers
        // arrive.
        okhttp3.Response response = client.newCall(builder1.build()).execute();
        int responseCode = response.code();
        // Any code of 300 or more closes the body to release the connection and is thrown as
        // ResponseException, e.g. 404 plus the server's reason phrase.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        // This client has no cache configured, so cacheResponse is null and fromCache is false.
        boolean fromCache = response.cacheResponse() != null;
        ResponseBody responseBody = response.body();
        // bytes() reads the entire body into memory and closes it, so responseBody is used
        // afterwards only for its contentLength.
        byte[] source = response.body().bytes();

        if (source != null && source.length > 0) {
            int type = checkPicType(source);
            // Integer.MAX_VALUE marks an unknown format, which skips the ending check; only a
            // recognised JPEG or PNG can be rejected, and rejection returns null rather than
            // throwing.
            if (type < Integer.MAX_VALUE) {
                if (!checkPicCompleteness(source, type)) {
                    LogUtils.e("load jpg failed .because the end of format error:" + response.request().url());
                    return null;
                }

            }

        }

        // contentLength comes from the response headers and is -1 when the server sends no length,
        // even though source holds the actual bytes.
        return new Response(new ByteArrayInputStream(source), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        // A client without a cache makes this method a no-op.
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }


}
