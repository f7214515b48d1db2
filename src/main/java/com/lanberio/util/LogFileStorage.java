/*
 * Writes one text log to a per-device file, named from LogCollectorUtility.getMid plus the .log
 * suffix. The file sits either in the app's internal files directory or in a lanberio folder at
 * the root of external storage, and either copy can be looked up or deleted. One lazily created
 * instance holds the application context, so every file operation derives the same file name from
 * it. The internal writer replaces earlier text, while the external writer can append, and both
 * writers return false for empty content.
 */
package com.lanberio.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class LogFileStorage {
    private static final String TAG = LogFileStorage.class.getName();
    private static final String CHARSET = "UTF-8";
    public static final String LOG_SUFFIX = ".log";
    /**
     * Shared instance created on the first getInstance call; getInstance is synchronized, so
     * concurrent first calls build only one.
     */
    private static LogFileStorage sInstance;
    private Context mContext;

    private LogFileStorage(Context ctx) {
        // Keeps the application context rather than the caller's, so storing it in a static
        // instance does not hold on to an activity.
        mContext = ctx.getApplicationContext();
    }

    private File getExternalLogDir() {
        // Builds <external storage root>/lanberio; the directory is not created here, so each
        // writer calls mkdirs before opening the file.
        String logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "lanberio";
        File logFileDir = new File(logDir);
        logDir = logFileDir.getPath();
        return logFileDir;
    }

    public static synchronized LogFileStorage getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new LogFileStorage(context);
        }
        return sInstance;
    }

    //错误日志缓存在内部存储
    public boolean saveLogFile2Internal(String content) {
        if (TextUtils.isEmpty(content)) {
            // log content is null
            return false;
        }
        FileOutputStream fos = null;
        try {
            File dir = mContext.getFilesDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file =  new File(dir, LogCollectorUtility.getMid(mContext) + LogFileStorage.LOG_SUFFIX);
            // Opening with append false truncates earlier content, so the file holds only the text
            // from the latest call.
            fos = new FileOutputStream(file, false);
            // Encoded as UTF-8, so non-ASCII log text keeps its characters when the file is read
            // back.
            fos.write(content.getBytes(CHARSET));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    public boolean deleteUploadLogFile() {
        File dir = mContext.getFilesDir();
        File file =  new File(dir, LogCollectorUtility.getMid(mContext) + LogFileStorage.LOG_SUFFIX);
        // Returns false when the file was absent or could not be removed.
        return file.delete();
    }

    public File getUploadLogFile() {
        if (mContext == null) {
            return null;
        }
        File dir = mContext.getFilesDir();
        File file =  new File(dir, LogCollectorUtility.getMid(mContext) + LogFileStorage.LOG_SUFFIX);
        // Returns null rather than a File for a missing path, so callers can treat null as nothing
        // to upload.
        if (file.exists()) {
            return file;
        }
        return null;
    }

    //日志保存在sdcard
    public boolean saveLogFile2SDcard(String content,boolean append) {
        // The card check comes first, so an unavailable card yields false even for non-empty
        // content.
        if (!LogCollectorUtility.isSDcardExsit()) {
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            // log content is null
            return false;
        }

        FileOutputStream fos = null;
        try {
            File dir = getExternalLogDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file =  new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
            file.getPath();
            // The append flag decides whether this call adds to the earlier text or replaces it.
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes(CHARSET));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    public void deleteSdcardLog() {
        // Rebuilds the same path that saveLogFile2SDcard writes to; the delete result is
        // discarded, so callers cannot tell whether a file existed.
        File file =new File(getExternalLogDir(), LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
