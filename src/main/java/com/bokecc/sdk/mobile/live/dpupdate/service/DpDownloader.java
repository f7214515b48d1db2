/*
 * Static helper that saves the file at url to path and returns only whether that worked, dropping
 * the code and message of the DownLoadResponseBean.
 */
package com.bokecc.sdk.mobile.live.dpupdate.service;

import com.bokecc.sdk.mobile.live.ReplayHttpClient;

/**
 * Downloads a document framework package.
 */
public final class DpDownloader {

    private DpDownloader() {
    }

    public static boolean download(String url, String path) {
        return ReplayHttpClient.downloadFile(url, path, null).isSuccess();
    }
}
