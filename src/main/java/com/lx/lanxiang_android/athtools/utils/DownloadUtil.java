/*
 * Downloads a server resource into a file and reports progress, completion or failure through an
 * OnDownloadListener. download maps the given url through ServerSetting.url and queues the call on
 * one shared OkHttp client. The callback makes sure the target folder exists, then copies the
 * response body into dirPath/fileName in 2048-byte chunks and reports a percentage after each
 * chunk. An HTTP error status and any I/O error both reach the listener as onDownloadFailed.
 */
package com.lx.lanxiang_android.athtools.utils;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * download shares one OkHttpClient.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }


    /**
     * @描述: 下载  (注意，该方法成功或者失败都在子线程中运行的，具体运用注意切换线程)
     */
    public void download(final String url, final String dirPath,final String fileName, final OnDownloadListener listener) {
        // The url argument is passed through ServerSetting.url before the request is built, so
        // callers pass it in the form that mapping expects.
        Request request = new Request.Builder().url(ServerSetting.url(url)).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File saveFile;
                // 储存下载文件的目录

                File dir = new File(dirPath);
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // folder that cannot be made shows up as an exception from FileOutputStream below,
                // which is reported through onDownloadFailed.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                saveFile = new File(dir, fileName);
                try {
                    // A non-2xx status closes the response and throws, so the catch block reports
                    // it as onDownloadFailed and no file is opened.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(saveFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage is the bytes read so far over the Content-Length, e.g.
                        // 1024 of 4096 bytes gives 1024/4096*100 = 25; contentLength is -1 when
                        // the server sends no length, and the value is then negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // The output is flushed before onDownloadSuccess, so the listener can read the
                    // complete file.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(saveFile);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    // Both streams are closed whether the copy succeeded or failed; errors raised
                    // while closing are ignored.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }
            }
        });
    }

    /**
     * Callers implement this interface: onDownloading runs once per chunk read, and exactly one of
     * onDownloadSuccess or onDownloadFailed ends each download.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
