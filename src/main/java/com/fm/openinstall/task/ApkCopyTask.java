/*
 * Runs a file copy off the main thread and then posts the outcome to a listener through a
 * main-looper Handler, so the callback may touch views; start the task once with start().
 */
package com.fm.openinstall.task;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.GetUpdateApkListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the installed APK on its own thread and reports the copy's path, or null when the copy
 * failed (a partial copy is removed), on the main thread.
 */
public class ApkCopyTask extends Thread {
    private final String fromPath;
    private final String toPath;
    private final GetUpdateApkListener listener;

    public ApkCopyTask(String fromPath, String toPath, GetUpdateApkListener listener) {
        this.fromPath = fromPath;
        this.toPath = toPath;
        this.listener = listener;
        // A fixed name makes this thread easy to spot in thread dumps.
        setName("apkCopyTask");
    }

    @Override
    public void run() {
        // Computed on the worker thread and kept final so the posted Runnable can capture it.
        final String result = copy() ? toPath : null;
        // The Handler bound to the main looper makes onGetFinish run on the UI thread once the
        // copy has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetFinish(result);
            }
        });
    }

    private boolean copy() {
        // try-with-resources closes both streams on success and on failure; FileOutputStream
        // truncates any existing file at toPath.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; a 10000-byte file takes two passes, of 8192 and
            // 1808 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Resources close before the catch block runs, so the partial file is no longer open
            // when it is deleted.
            new File(toPath).delete();
            return false;
        }
    }
}
