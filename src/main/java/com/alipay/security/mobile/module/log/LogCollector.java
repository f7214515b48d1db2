/*
 * Uploads the contents of one finished log file from a directory and then deletes the processed
 * files. Names are sorted as strings, so with yyyyMMdd.log names the last one is the newest, and
 * today's file is left alone. The uploader decides whether the upload succeeded, and a failed
 * upload keeps the file it tried to send. uploadLogs is private and is reached only through the
 * static runUpload, while startUpload hands this instance to a new thread running a
 * LogCollectTask.
 */
package com.alipay.security.mobile.module.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.alipay.security.mobile.module.http.v2.LogUploader;
import com.alipay.security.mobile.module.util.LogPayloadBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志收集
 *
 */
public final class LogCollector {
    
    public File          logDir   = null;                         // 日志所在的目录
    public LogUploader   uploader = null;                         // 日志上传器
    public LogCollector(String logPath, LogUploader uploader) {
        this.logDir = new File(logPath);
        this.uploader = uploader;
    }

    /**
     * Wraps data as {"type":"id","error":data}; if put throws, an empty string is returned instead
     * of partial JSON.
     */
    public static String toErrorJson(String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "id");
            object.put("error", data);
        } catch (Exception ex) {
            return "";
        }
        return object.toString();
    }

    /**
     * 上传LOG,并删除已处理的文件
     *
     * @throws JSONException
     */
    private synchronized void uploadLogs() throws JSONException {
        if (null == logDir) {
            return;
        }

        if (!logDir.exists() || !logDir.isDirectory() || 0 == logDir.list().length) {
            return;
        }

        List<String> filelist = new ArrayList<String>();
        for (String stringlogName : logDir.list()) {
            filelist.add(stringlogName);
        }
        
        Collections.sort(filelist);

        int size = filelist.size();
        //遇到新的一天,系统会自动在新增一个文件,所以当天的日志上报需要大于等于两个的判断
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date date = Calendar.getInstance().getTime();
        String curretDayName =  df.format(date) + ".log";
        // This is the sorted list's last entry. If it is today's file, the one before it is
        // uploaded, and size drops by one so the deletion loop spares today's file. Only this one
        // file is uploaded; older files are deleted without being sent.
        String logName = filelist.get(filelist.size() - 1);

        if (logName.equals(curretDayName)) {
            if (filelist.size() < 2) {
                return;
            } else {
                logName = filelist.get(filelist.size() - 2);
                size = size - 1;
            }
        }

        String errorJson = toErrorJson(LogPayloadBuilder.build(logDir.getAbsolutePath(), logName));
        // Example: with three names and today's last, size is 2 and the middle file is uploaded.
        // On success the first two files are deleted. On failure size becomes 1 and only the first
        // is deleted, because the uploaded file sits at index size-1.
        if (uploader.logCollect(errorJson) == false) {
            // 上传失败时保留该文件,不删除
            size = size - 1;
        }

        for (int i = 0; i < size; i++) {
            logName = filelist.get(i);
            File logFile = new File(logDir, logName);
            logFile.delete();
        }
    }

    /**
     * 在后台线程中上传日志.
     */
    public final void startUpload() {
        Thread logcollectThread = new Thread(new LogCollectTask(this));
        logcollectThread.start();
    }

    public static void runUpload(LogCollector collector) throws JSONException{
        collector.uploadLogs();
    }
}
