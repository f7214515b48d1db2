/*
 * The callback contract for one download, keyed by its url; progress comes as downloaded against
 * total, and status values are plain ints.
 */
package com.bokecc.download;

/**
 * Told of a download's progress, status changes, errors and cancel; url names the download.
 */
public interface HdDownloadListener {

    void handleProcess(long downloaded, long total, String url);

    void handleStatus(String url, int status);

    void handleException(HdHuodeException exception, int status, String url);

    void handleCancel(String url);
}
