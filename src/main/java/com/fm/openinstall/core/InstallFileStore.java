/*
 * Keeps one string per file name in an "Installation" folder on external storage, plus an
 * in-memory copy of the last value written or loaded. Every public method is synchronized on the
 * class and relaxes the thread's StrictMode policy to allow disk access. writeToStorage overwrites
 * the file, saveIfAbsent writes only when no readable content exists, and loadValue reads once and
 * then serves the cache.
 */
package com.fm.openinstall.core;

import android.os.Environment;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class InstallFileStore {
    /**
     * One value is cached for the whole class, whichever fileName it came from.
     */
    private static String cachedValue;

    public static synchronized void writeToStorage(String fileName, String installId) {
        // The cache is set before the disk write and does not depend on it, so loadValue returns
        // this value even when storage is not mounted or the write fails.
        cachedValue = installId;
        ThreadPolicy tp = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy((new ThreadPolicy.Builder(tp)).permitDiskWrites().permitDiskReads().build());
        // Only the "mounted" state, meaning read-write access, is used; read-only or absent
        // storage skips the disk entirely.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File sdCard = Environment.getExternalStorageDirectory();

            try {
                File installation = new File(sdCard.getAbsolutePath() + "/Installation", fileName);
                File parent = installation.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                writeFile(installation, installId);
            } catch (Exception e) {
            }
        }
        StrictMode.setThreadPolicy(tp);
    }

    public static synchronized void saveIfAbsent(String fileName, String installId) {
        ThreadPolicy tp = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy((new ThreadPolicy.Builder(tp)).permitDiskWrites().permitDiskReads().build());
        if (Environment.getExternalStorageState().equals("mounted")) {
            File sdCard = Environment.getExternalStorageDirectory();
            File installation = new File(sdCard.getAbsolutePath() + "/Installation", fileName);
            String value = readFile(installation);
            // readFile returns null for a missing, unreadable or empty file, so an empty file is
            // overwritten here too.
            if (value == null) {
                File parent = installation.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                writeFile(installation, installId);
            }
        }
        StrictMode.setThreadPolicy(tp);
    }

    private static void writeFile(File installation, String installId) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(installation);
            // getBytes uses the platform default charset, and readFile decodes with the same
            // default.
            out.write(installId.getBytes());
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

        }

    }

    public static synchronized String loadValue(String fileName) {
        // A null cache, for example after a missing file, makes the next call read the disk again.
        if (cachedValue == null) {
            ThreadPolicy tp = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy((new ThreadPolicy.Builder(tp)).permitDiskWrites().permitDiskReads().build());
            if (Environment.getExternalStorageState().equals("mounted")) {
                File sdCard = Environment.getExternalStorageDirectory();
                File installation = new File(sdCard.getAbsolutePath() + "/Installation", fileName);

                try {
                    cachedValue = readFile(installation);
                } catch (Exception e) {
                    return null;
                }
            }
            StrictMode.setThreadPolicy(tp);
        }
        return cachedValue;
    }

    private static String readFile(File installation) {
        RandomAccessFile f = null;
        byte[] bytes = new byte[0];
        try {
            f = new RandomAccessFile(installation, "r");
            // The buffer is sized from the file length cast to int, and readFully fails if fewer
            // bytes arrive; any IOException leaves bytes empty, so null is returned.
            bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            f.close();
        } catch (IOException e) {
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                }
            }
        }
        if (bytes.length == 0) {
            return null;
        } else {
            String result = new String(bytes);
            return result;
        }
    }

}
