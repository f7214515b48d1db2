/*
 * Sets up the FileDownloader library once, when the application starts. Every connection it opens
 * uses 15-second connect and read timeouts and maps its URL through ServerSetting.url. When
 * external storage is mounted, it also points LanbeRioClient and FileDownloader's default save
 * root at ChaoGeConstant.DPATH and places a .nomedia entry there.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Application;
import android.os.Environment;

import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

/**
 * 文件下载的帮助类
 *
 */
public class FileDownloadHelper {
    public static void init(Application application) {
        final FileDownloadUrlConnection.Configuration configuration = new FileDownloadUrlConnection.Configuration()
                .connectTimeout(15_000) // set connection timeout.
                .readTimeout(15_000); // set read timeout.
        // Every download's URL goes through the server setting.
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(url -> new FileDownloadUrlConnection(ServerSetting.url(url), configuration))
                .commit();
        // Only a mounted external storage changes the save paths; otherwise both libraries keep
        // their own defaults.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            LanbeRioClient.savePath= ChaoGeConstant.DPATH;
            LanbeRioClient.setSavePath(LanbeRioClient.savePath);
            FileDownloadUtils.setDefaultSaveRootPath(LanbeRioClient.savePath);
            // An entry named .nomedia tells the Android media scanner to skip the folder. mkdir
            // does not create parent folders, so this only works if the save folder already
            // exists.
            if(!new File(LanbeRioClient.savePath,".nomedia").exists()){
                new File(LanbeRioClient.savePath,".nomedia").mkdir();
            }
        }

    }

}
