/*
 * Writes timestamped text lines to a dby.log file at the root of external storage through a lazily
 * created singleton. The private constructor runs once, when getInstance first touches
 * SingletonHolder. It creates the file if the storage check passes and the path is missing or is a
 * directory. record writes only when the file exists as a regular file, so calls do nothing
 * otherwise.
 */
package com.lanberio.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 数据分析类，类似于Log
 */
public class AnalysisUtils {

    private File userLogFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dby.log");

    public static class SingletonHolder {
        private static final AnalysisUtils INSTANCE = new AnalysisUtils();

        private SingletonHolder() {
        }
    }

    public static final AnalysisUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized so only one thread formats and hands a line to FileUtil at a time.
     */
    public synchronized void record(String s) {

        if (userLogFile.exists()) {
            if (userLogFile.isFile()) {
                String formatTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
                String log = formatTime + "--->" + s;
                FileUtil.writeString(userLogFile, log);
            }
        }
    }

    private AnalysisUtils() {
        if (LogCollectorUtility.isSDcardExsit()) {
            if (!userLogFile.exists() || userLogFile.isDirectory()) {
                try {
                    userLogFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
