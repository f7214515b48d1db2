/*
 * Drives a single download in two steps. start looks up the play address on a pool thread, then
 * hands it to an HdDownloader whose listener writes progress into the shared VodDownloadBean and
 * sends every status change back through the manager's save. The lookingUp, cancelled and
 * downloader fields are read and written under the operator's lock, so pause, resume and cancel
 * can tell whether a lookup is in flight or a downloader exists. Until the downloader is set,
 * pause does nothing and resume starts a new lookup only if none is running.
 */
package com.bokecc.sdk.mobile.download;

import android.app.Activity;
import android.text.format.Formatter;

import com.bokecc.download.HdDownloadListener;
import com.bokecc.download.HdDownloader;
import com.bokecc.download.HdHuodeException;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.IOThreadPoolManager;

/**
 * Runs one video download: looks up the video's address, then lets a downloader save it, and
 * keeps the download's progress and state in its bean.
 */
public class DownloadOperator {
    private static final String TAG = "DownloadOperator";
    private final VodDownloadBean bean;
    private final VodDownloadManager manager;
    /**
     * Null until a lookup succeeds without a cancel in between; guarded by this operator's lock.
     */
    private HdDownloader downloader;
    /**
     * True from start until its lookup ends, so resume cannot begin a second lookup in the
     * meantime.
     */
    private boolean lookingUp;
    /**
     * Set by cancel and never cleared, so a lookup that finishes afterwards drops its downloader
     * instead of starting it.
     */
    private boolean cancelled;

    DownloadOperator(VodDownloadBean bean, VodDownloadManager manager) {
        this.bean = bean;
        this.manager = manager;
    }

    /** Looks up the address on the SDK's pool and starts the downloader; a failed look-up pauses. */
    void start() {
        synchronized (this) {
            lookingUp = true;
        }
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = VodDownloadManager.fetchPlayUrl(bean.getVideoId());
                if (url == null) {
                    synchronized (DownloadOperator.this) {
                        lookingUp = false;
                    }
                    ELog.e(TAG, "no address for " + bean.getVideoId());
                    setStatus(HdDownloader.PAUSE);
                    return;
                }
                // The downloader gets only the file path, so its folder is made first; mkdirs does
                // nothing when the folder already exists.
                new java.io.File(bean.getFilePath()).getParentFile().mkdirs();
                HdDownloader hd = new HdDownloader(url, bean.getFilePath());
                hd.setDownloadListener(new Listener());
                // The cancelled check and the assignment share one lock with cancel. Either cancel
                // sees the downloader and cancels it, or this block sees the flag and never starts
                // it.
                synchronized (DownloadOperator.this) {
                    lookingUp = false;
                    if (cancelled) {
                        return;
                    }
                    downloader = hd;
                }
                hd.start();
            }
        });
    }

    public synchronized void pause() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    /** Goes on with a paused download; one that never got its address starts over. */
    public synchronized void resume() {
        if (downloader != null) {
            downloader.resume();
        } else if (!lookingUp) {
            // This runs only when the operator has neither a downloader nor a lookup in flight,
            // for example an entry restored by init or one whose lookup failed.
            start();
        }
    }

    synchronized void cancel() {
        cancelled = true;
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public VodDownloadBean getVodDownloadBean() {
        return bean;
    }

    public int getStatus() {
        return bean.status;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getDownloadProgressBarValue() {
        // Example: 512 of 2048 bytes gives 512*100/2048 = 25; the product is taken in long.
        return bean.total <= 0 ? 0 : (int) (bean.downloaded * 100 / bean.total);
    }

    /** Done and total size, e.g. "1.2 MB/3.4 MB". */
    public String getDownloadProgressText(Activity activity) {
        return Formatter.formatFileSize(activity, bean.downloaded) + "/" + Formatter.formatFileSize(activity, bean.total);
    }

    /**
     * Each status change writes the whole list, so the stored state follows every change; progress
     * on its own is never written.
     */
    private void setStatus(int status) {
        bean.status = status;
        manager.save();
    }

    private class Listener implements HdDownloadListener {
        @Override
        public void handleProcess(long downloaded, long total, String url) {
            // Runs from the downloader's listener; these two fields reach storage only with the
            // next status change.
            bean.downloaded = downloaded;
            bean.total = total;
        }

        @Override
        public void handleStatus(String url, int status) {
            setStatus(status);
        }

        @Override
        public void handleException(HdHuodeException exception, int status, String url) {
            ELog.e(TAG, bean.getFileName() + " " + exception.getDetailMessage());
            setStatus(status);
        }

        @Override
        public void handleCancel(String url) {
        }
    }
}
