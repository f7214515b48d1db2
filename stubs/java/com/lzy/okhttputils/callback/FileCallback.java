// Stand-in for lzy OkHttpUtils 1.x (com.lzy.okhttputils), which no registry serves: saves the
// response body as destFileDir/destFileName (the directory is made if missing), reporting progress.
package com.lzy.okhttputils.callback;

import android.os.SystemClock;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                report(done, total, start);
            }
        }
        if (done == 0) {
            report(0, total, start);
        }
        return file;
    }

    private void report(long done, long total, long start) {
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        float fraction = total > 0 ? done / (float) total : 0f;
        long speed = done * 1000 / elapsed;
        OkHttpUtils.getDelivery().post(() -> downloadProgress(done, total, fraction, speed));
    }
}
