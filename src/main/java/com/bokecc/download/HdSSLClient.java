/*
 * Maps the address through ServerSetting.url and opens the given URL object when the mapping
 * leaves the string unchanged. Otherwise it opens a new URL built from the mapped text. The
 * connection is opened but not yet connected.
 */
package com.bokecc.download;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the download's connection; the address goes through the app's server setting first.
 */
public final class HdSSLClient {

    private HdSSLClient() {
    }

    public static HttpURLConnection getUrlConnection(String url, URL u) throws IOException {
        String target = ServerSetting.url(url);
        URL to = target.equals(url) ? u : new URL(target);
        return (HttpURLConnection) to.openConnection();
    }
}
