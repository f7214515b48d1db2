/*
 * Application-wide singleton that starts the SDK and holds the context, package metadata and a
 * DBConfigParse. The public initDBY overloads create a new DBConfigParse, set the domain and https
 * flags on it, then call the private initDBY(Context). That method returns early in any process
 * other than the one first recorded in preferences. Otherwise it records memory and package info,
 * sets up the crash handler, fetches the config, starts file logging and log upload, and prunes
 * the playback cache. dbConfigParse is null until an initDBY overload runs, so calling the domain
 * and https accessors or switchDomain earlier throws NullPointerException.
 */
package com.lanberio.common;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.lanberio.bean.NormalLog;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.DBYCrashHandler;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.PermissionsUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 单例工具类，用于初始化
 */
public class DBYHelper {
    private static final String PACKAGE = "package";
    /**
     * These four statics are set by getApplicationInfo and keep their earlier values if it fails.
     */
    public static String appName = "";
    public static int mAppVersionCode;
    public static String mVersionName;
    public static String packagename = "defalut";
    public Context context;
    private DBConfigParse dbConfigParse;
    /**
     * Holds availMem cast to int, which keeps only the low 32 bits: 3 GiB (3221225472 bytes) reads
     * as -1073741824.
     */
    private int meused = 0;

    public static DBYHelper getInstance() {
        return DBYHelperHolder.instane;
    }

    private void checkPlaybackCache() {
        ThreadPoolManager.getInstance()
                         .execute(new Runnable() {
                                      @Override
                                      public void run() {
                                          // The context is set by initDBY, and the external cache
                                          // dir can be null when storage is unavailable.
                                          if (context == null || context.getExternalCacheDir() == null) {
                                              return;
                                          }
                                          File file = new File(context.getExternalCacheDir()
                                                                      .getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE);
                                          if (!file.exists()) {
                                              return;
                                          }
                                          long sizeLong = FileUtil.sizeOfDirectory(file);
                                          //大于200M进行清理
                                          if (sizeLong > 200 * 1024 * 1024) {
                                              FileUtil.deleteFile(file.getAbsolutePath());
                                          }
                                      }
                                  });
    }

    /**
     * 检测存储权限
     *
     * @return true已经拥有，false未拥有
     */
    private boolean checkSaveFilePermissions() {
        // The write and read storage permissions are both passed to PermissionsUtils, and its
        // answer is returned unchanged.
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };
        boolean writePermission = PermissionsUtils.checkSelfPermissions(context, PERMISSIONS_STORAGE);
        return writePermission;
    }

    private String getCurProcessName(Context context) {
        // Finds this process's name by matching its pid against the running processes, and returns
        // "" when the service, the list or a match is missing.
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        if (activityManager.getRunningAppProcesses() == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    private String getPirvatePath() {
        if (context == null) {
            return null;
        }
        String logPath = null;
        // Uses the external cache dir when it exists; otherwise it uses an app-private directory
        // from getDir.
        if (context.getExternalCacheDir() != null) {
            logPath = context.getExternalCacheDir()
                             .getAbsolutePath();
        } else {
            File dir = context.getDir("dby-android-sdk", Context.MODE_PRIVATE);
            logPath = dir.getAbsolutePath();
        }
        return logPath;
    }

    private void getRunningAppProcessInfo() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            // If ActivityManager is null, memoryInfo keeps its defaults, so availMem is 0.
            activityManager.getMemoryInfo(memoryInfo);
        }
        meused = (int) memoryInfo.availMem;
    }

    private void init() {
        dbConfigParse = new DBConfigParse();
    }

    private void initConfigInfo() {
        dbConfigParse.initConfigInfo(context);
    }

    private void setUseDBNetDomain(boolean useDBNetDomain) {
        // Updates both the parser flag and Constants so they stay in step.
        dbConfigParse.usedDBNetDomain = useDBNetDomain;
        Constants.setUseDBNetDomain(useDBNetDomain);
    }

    private boolean uploadFileLog(StringBuffer result) {
        boolean isSuccess = false;
        try {
            NormalLog normalLog = new NormalLog();
            normalLog.setMsg(result.toString());
            normalLog.setPhoneInfo(CommonUtils.getDevInfo());
            // The success value comes from uploadFile; an IOException leaves it false.
            isSuccess = DBYCrashHandler.uploadFile(Constants.LOG_UPLOAD_URL, "result", JsonUtils.GsonString(normalLog));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 从包管理器中获取app信息
     */
    public void getApplicationInfo() {
        // 获取包管理器
        try {
            // The package name is set before the null check, so it is updated even when
            // PackageManager is unavailable.
            packagename = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return;
            }
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packagename, 0);
            PackageInfo packinfo = pm.getPackageInfo(packagename, 0);
            mVersionName = packinfo.versionName;
            mAppVersionCode = packinfo.versionCode;
            appName = (String) pm.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public Context getContext() {
        return context;
    }

    public int getMemUsed() {
        return meused;
    }

    /**
     * 初始化DBY，初始化全部组件
     *
     * @param context
     * @param useDBNetDomain 是否使用net域名
     * @param useHttpsProtocol 是否使用https协议
     */
    public void initDBY(Context context, boolean useDBNetDomain, boolean useHttpsProtocol) {
        // This replaces dbConfigParse with a new instance, so it must run before the setters below
        // and it discards flags from earlier calls.
        init();
        setUseDBNetDomain(useDBNetDomain);
        setUseHttpsProtocol(useHttpsProtocol);
        // The flags are set before the private initDBY starts the config fetch that reads them.
        initDBY(context);
    }

    /**
     * 初始化文件日志
     */
    public void initFileLog() {
        String logPath = null;
        // The private path is used in three cases: the permission is missing, external storage is
        // not mounted, or its root is null.
        if (checkSaveFilePermissions()) {
            //检查存储权限
            if (Environment.getExternalStorageState()
                           .equals(Environment.MEDIA_MOUNTED)) {
                //sd存在
                if (Environment.getExternalStorageDirectory() != null) {
                    // Builds the external storage root plus "dby-android-sdk".
                    logPath = Environment.getExternalStorageDirectory()
                                         .getAbsolutePath() + File.separatorChar + "dby-android-sdk";
                } else {
                    logPath = getPirvatePath();
                }
            } else {
                logPath = getPirvatePath();
            }
        } else {
            logPath = getPirvatePath();
        }
        // logPath is empty only when getPirvatePath returns null, which happens when context is
        // null.
        if (!TextUtils.isEmpty(logPath)) {
            LogUtils.init(logPath);
            // Logs left in this directory by earlier runs are sent now.
            uploadLogFile(logPath);
        }
    }

    public boolean isUseHttpsProtocol() {
        return dbConfigParse.useHttpsProtocol;
    }

    public boolean isUsedDBNetDomain() {
        return dbConfigParse.usedDBNetDomain;
    }

    public void setUseHttpsProtocol(boolean useHttpsProtocol) {
        // Writes straight into dbConfigParse, so it fails before any initDBY call.
        this.dbConfigParse.useHttpsProtocol = useHttpsProtocol;
    }

    public void switchDomain(boolean useDBNetDomain) {
        // The flag is set first so that initConfigInfo uses the new domain's file name and version
        // key.
        setUseDBNetDomain(useDBNetDomain);
        initConfigInfo();
    }

    public void uploadLogFile(final String logPath) {
        ThreadPoolManager.getInstance()
                         .execute(new Runnable() {
                             @Override
                             public void run() {
                                 File dir = new File(logPath);
                                 if (!dir.exists()) {
                                     return;
                                 }
                                 if (dir.isDirectory()) {
                                     File[] listFiles = dir.listFiles();
                                     StringBuffer sb = new StringBuffer();
                                     if (listFiles != null) {
                                         // Every file whose name contains ".log" is joined into
                                         // one buffer and sent as a single message.
                                         for (File file : listFiles) {
                                             if (file.getName()
                                                     .contains(".log")) {
                                                 sb.append(FileUtil.readFile(file));
                                             }
                                         }
                                     }
                                     // Nothing is uploaded when no log content was found.
                                     if (sb.length() == 0) {
                                         return;
                                     }
                                     // Files are deleted only after a reported success; on failure
                                     // they stay in place and are sent again on a later upload.
                                     if (uploadFileLog(sb)) {
                                         //删除文件
                                         for (File file : listFiles) {
                                             if (file.getName()
                                                     .contains(".log")) {
                                                 FileUtil.deleteFile(file.getAbsolutePath());
                                             }
                                         }
                                     }
                                 }
                             }
                         });
    }

    /**
     * @param context 上下文
     * @param useDBNetDomain 是否使用net域名
     */
    public void initDBY(Context context, boolean useDBNetDomain) {
        // This overload always enables https.
        initDBY(context, useDBNetDomain, true);
    }

    /**
     * 初始DBY类
     */
    private void initDBY(Context context) {
        this.context = context;
        //检测进程是否重复
        String packageTemp = PreferencesUtils.getString(context, PACKAGE);
        String curProcessName = getCurProcessName(this.context);
        // On the first run the current process is recorded, so the equality check below passes.
        if (packageTemp == null || "".equals(packageTemp)) {
            PreferencesUtils.putString(this.context, PACKAGE, curProcessName);
            packageTemp = curProcessName;
        }
        if (!packageTemp.equals(curProcessName)) {
            return;
        }
        //内存信息
        getRunningAppProcessInfo();
        getApplicationInfo();
        //初始化错误日志收集。
        DBYCrashHandler.getInstance()
                       .init(this.context);
        //初始化配置信息，根据版本号拉取配置列表
        initConfigInfo();
        //初始化文件日志，包括上传日志文件
        initFileLog();
        // 清理playback缓存
        checkPlaybackCache();
    }

    /**
     * 持有单例 {@link #instane}
     */
    public static class DBYHelperHolder {
        //应用级别单例
        static DBYHelper instane = new DBYHelper();
    }
}
