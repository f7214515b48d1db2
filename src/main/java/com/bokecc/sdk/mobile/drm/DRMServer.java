package com.bokecc.sdk.mobile.drm;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.nanohttpd.protocols.http.threading.DefaultAsyncRunner;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The local server the video player reads cloud videos through: GET /?url=ADDRESS fetches the
 * address (through the app's server setting), with its Range header, trying again up to the
 * retry count, and streams the answer back. It serves on this machine's loopback only. The
 * cloud's content protection is not undone here: the media passes through as the cloud sends it.
 */
public class DRMServer {
    private static final String TAG = "DRMServer";
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Counts retries after the first try: 3 allows up to four tries and 0 allows one. A negative
     * count allows none, so every request ends in the error answer.
     */
    private int requestRetryCount = 3;
    private NanoHTTPD server;

    public void setRequestRetryCount(int count) {
        requestRetryCount = count;
    }

    /** Starts on a free port; a started server keeps its port. */
    public synchronized void start() throws IOException {
        // A server that is still running is reused.
        if (server != null && server.isAlive()) {
            return;
        }
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return proxy(session);
            }
        };
        server.setAsyncRunner(new DefaultAsyncRunner());
        // Sockets get NanoHTTPD's read timeout, and the server threads are daemons, so they do not
        // keep the process alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public synchronized int getPort() {
        return server == null ? 0 : server.getListeningPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private NanoHTTPD.Response proxy(NanoHTTPD.IHTTPSession session) {
        // Only the first url parameter is used; a request without one is refused with 400.
        List<String> urls = session.getParameters().get("url");
        if (urls == null || urls.isEmpty()) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT,
                    "no url");
        }
        Request.Builder request = new Request.Builder().url(ServerSetting.url(urls.get(0)));
        // Only Range is forwarded, matched in any case, so the player can seek; every other header
        // is dropped.
        for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
            if ("range".equalsIgnoreCase(header.getKey())) {
                request.header("Range", header.getValue());
            }
        }
        IOException last = null;
        for (int attempt = 0; attempt <= requestRetryCount; attempt++) {
            try {
                Response response = client.newCall(request.build()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    // An upstream code that NanoHTTPD does not know falls back to 200, while a
                    // known one such as 206 is kept for range answers.
                    NanoHTTPD.Response.IStatus status = NanoHTTPD.Response.Status.lookup(response.code());
                    String type = response.header("Content-Type", "application/octet-stream");
                    NanoHTTPD.Response answer = NanoHTTPD.newFixedLengthResponse(
                            status == null ? NanoHTTPD.Response.Status.OK : status, type,
                            response.body().byteStream(), response.body().contentLength());
                    String range = response.header("Content-Range");
                    if (range != null) {
                        answer.addHeader("Content-Range", range);
                    }
                    return answer;
                }
                // A failed answer is closed before the next try so that its connection is
                // released.
                response.close();
                last = new IOException("http code " + response.code());
            } catch (IOException e) {
                last = e;
            }
        }
        ELog.e(TAG, "proxy " + urls.get(0) + " " + last);
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT,
                String.valueOf(last));
    }
}
