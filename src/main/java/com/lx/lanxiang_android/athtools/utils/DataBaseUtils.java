/*
 * Copies a file byte for byte on a background thread through ThreadUtils and reports on the
 * activity's UI thread. onPepare runs at once on the caller's thread, then onSuccess or onFail
 * runs once the copy ends.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a database file to a backup path off the main thread, telling the screen how it went. */
public class DataBaseUtils {
    public interface MessageShow {
        void onPepare();

        void onSuccess();

        void onFail();
    }

    /**
     * Used only to get back to the UI thread; it is held until the copy finishes.
     */
    private final Activity activity;

    public DataBaseUtils(Activity activity) {
        this.activity = activity;
    }

    public void doDataBackUp(final String dbPath, final String newPath, final MessageShow show) {
        show.onPepare();
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                boolean ok = copy(new File(dbPath), new File(newPath));
                activity.runOnUiThread(ok ? show::onSuccess : show::onFail);
            }
        });
    }

    private static boolean copy(File from, File to) {
        // A missing source fails without creating anything.
        if (!from.exists()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            // Parent folders are made as needed; if that fails, opening the target throws and the
            // copy fails below.
            parent.mkdirs();
        }
        // An existing target is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            // read gives -1 at the end; the 8 KB buffer keeps memory fixed for a file of any size.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
