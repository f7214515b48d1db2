/*
 * Performs synchronous HTTP GETs for replay data through one shared OkHttp client. fetchText
 * returns a body as a string, downloadFile streams a body to disk, and downloadChatFile stores a
 * file and then reads it back for a listener. Every call blocks the calling thread until the
 * answer arrives or a timeout hits. Failures never throw; they come back as null or as a
 * DownLoadResponseBean marked unsuccessful.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.DownLoadResponseBean;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The replay's blocking downloads of data files, run on the SDK's pools. Every URL goes through
 * the app's server setting.
 */
public final class ReplayHttpClient {
    private static final String TAG = "ReplayHttpClient";
    /**
     * Shared so that all calls reuse one connection pool; it allows 10 s to connect and 20 s
     * between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** Gets the text of each chat data file as it is downloaded. */
    public interface ChatContentListener {
        void onContent(String result);

        void onContent(ArrayList<ReplayStaticChatMsg> list);
    }

    private ReplayHttpClient() {
    }

    /** The answer's text, or null when the request fails or answers an error. */
    public static String fetchText(String url, int timeoutMillis) {
        // newBuilder keeps the shared pool and the 10 s connect timeout but swaps in the caller's
        // read timeout; for example, 5000 waits at most 5 s between reads.
        OkHttpClient client = CLIENT.newBuilder().readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(ServerSetting.url(url)).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            ELog.e(TAG, "fetchText " + url + " " + e);
            return null;
        }
    }

    /**
     * Stores the answer at path (its folder is made); buffer, when it has room, is the copy buffer.
     */
    public static DownLoadResponseBean downloadFile(String url, String path, byte[] buffer) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(ServerSetting.url(url)).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A 404 answer, for example, yields success false, code 404 and message "http code
                // 404", and nothing is written to path.
                return new DownLoadResponseBean(false, response.code(), "http code " + response.code());
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                // The result of mkdirs is not checked here; if the folder is missing,
                // FileOutputStream throws and the catch below reports it.
                file.getParentFile().mkdirs();
            }
            // A buffer from the caller avoids a new array per download; null or empty falls back
            // to 8 KiB.
            byte[] buf = buffer == null || buffer.length == 0 ? new byte[8192] : buffer;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                // With a non-empty buffer, read returns -1 at the end of the stream and never 0,
                // so the loop stops only at the end.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return new DownLoadResponseBean(true, response.code(), "");
        } catch (IOException | IllegalArgumentException e) {
            ELog.e(TAG, "downloadFile " + url + " " + e);
            // Code -1 marks a transport or URL failure rather than an HTTP status; a failure
            // partway through the copy leaves the part already written at path.
            return new DownLoadResponseBean(false, -1, String.valueOf(e.getMessage()));
        }
    }

    public static DownLoadResponseBean downLoad(String url, String path, byte[] buffer) {
        return downloadFile(url, path, buffer);
    }

    /** Stores a chat data file and hands its text to the listener. */
    public static DownLoadResponseBean downloadChatFile(String url, String path, byte[] buffer,
                                                        ChatContentListener listener) {
        // The file is read back from disk only after the download succeeded, and the listener runs
        // on this same thread.
        DownLoadResponseBean result = downloadFile(url, path, buffer);
        if (result.isSuccess() && listener != null) {
            try {
                listener.onContent(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A read failure is only logged; the returned result still reports the download's
                // success.
                ELog.e(TAG, "downloadChatFile read " + path + " " + e);
            }
        }
        return result;
    }
}
