/*
 * Opens a fresh HttpURLConnection on each call, to the address that ServerSetting.url makes of the
 * stored endpoint. It writes the JSON as UTF-8 bytes and reads only the status code to decide the
 * result. The endpoint is the only state kept between calls, and the finally block disconnects
 * whether the post worked or not.
 */
package com.alipay.security.mobile.module.http.v2;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one collected log, the JSON text the collector builds, to the log endpoint by POST
 * (application/json). The endpoint is given by whoever makes the uploader.
 */
public class LogUploader {
    private final String endpoint;

    public LogUploader(String endpoint) {
        this.endpoint = endpoint;
    }

    /** True when the endpoint took the log (HTTP 2xx); false on any other answer or no answer. */
    public boolean logCollect(String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerSetting.url(endpoint)).openConnection();
            // Both connect and read wait at most 10 seconds; a timeout arrives as an IOException
            // and so returns false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request if it has not gone yet; for example 204 gives
            // true, while 304 or 500 gives false.
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
