/*
 * Records uncaught exceptions as JSON entries in an internal log file and later posts the stored
 * entries to a log endpoint. One shared instance comes from getInstance. init must get a non-null
 * Context that passes LogCollectorUtility.hasPermission; only then does it install the handler and
 * start uploading whatever LogFileStorage returns from getUploadLogFile. uncaughtException appends
 * an ErrorMsgBean with a separator so entries can be split apart later, then passes the exception
 * on to the previous default handler or kills the process.
 */
package com.lanberio.util;

import android.content.Context;
import android.os.Build;

import com.lanberio.bean.ErrorMsgBean;
import com.lanberio.configure.Configure;
import com.lanberio.configure.ConfigureAndroid;
import com.lanberio.configure.URLBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

/**
 * 异常log记录及上传
 */
public class DBYCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "DBYCrashHandler"; // 日志标签
    private static final String KEY = "result";
    /**
     * Read once from Constants when the class loads and used as the POST target of the static
     * uploadFile.
     */
    private static String LOG_UPLOAD_URL = Constants.LOG_UPLOAD_URL;
    /**
     * Appended after every saved entry and used to split the stored text back into entries, so it
     * must not occur inside a serialized ErrorMsgBean.
     */
    private static final String splitStr = Constants.LOG_SPLIT;
    private static DBYCrashHandler myCrashHandler; // CrashHandler实例

    // 确保只有一个CrashHandler实例
    private DBYCrashHandler() {
    }

    private Context context; // 程序的Context对象
    /**
     * Saved in init before this handler replaces it, so uncaughtException can still pass each
     * crash on to it.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler; // 系统默认的UncaughtException处理类
    private String lastErrorLog;
    private ErrorMsgBean emBean;

    // 单例模式
    public static synchronized DBYCrashHandler getInstance() {
        if (myCrashHandler != null) {
            return myCrashHandler;
        } else {
            myCrashHandler = new DBYCrashHandler(); // 创建CrashHandler
        }
        return myCrashHandler;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // The context is stored even when null, but a null context or a missing permission returns
        // before the handler is installed or any upload starts.
        this.context = context; // 获得应用程序的Context
        if (context == null) {
            return;
        }
        if (!LogCollectorUtility.hasPermission(context)) {
            return;
        }

        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this); // 设置程序异常默认处理器

        uploadFile();
    }

    /**
     * 当程序发生未捕获的异常, 系统将会自动调用uncaughtException()方法
     */
    @Override
    public synchronized void uncaughtException(Thread thread, Throwable ex) {
        String versionName = LogCollectorUtility.getVerName(context);
        String versionCode = LogCollectorUtility.getVerCode(context);
        String osVersion = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String log = LogCollectorUtility.getMid(context);
        String es = LogCollectorUtility.getErrorInfo(ex);
        // The pattern uses a two-digit year and the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        String date = format.format(new Date());
        // Serialized with Gson and followed by the separator, so saved crashes form entry,
        // separator, entry, separator.
        emBean = new ErrorMsgBean(versionName, versionCode, osVersion, manufacturer, model, log, date, es);
        //保存到内部路径下
        LogFileStorage.getInstance(context).saveLogFile2Internal(JsonUtils.GsonString(emBean) + splitStr);
        ex.printStackTrace();
        // With no previous handler saved, the process is killed so the app does not keep running
        // after the exception.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void uploadFile() {


        // The file is looked up on the calling thread and captured by the task; a null file leaves
        // the task with only the sdcard cleanup.
        final File file = LogFileStorage.getInstance(context).getUploadLogFile();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    LogFileStorage.getInstance(context).deleteSdcardLog();
                }
                if (file == null) return;
                lastErrorLog = FileUtil.readFile(file).toString();
                try {
                    List<ErrorMsgBean> list = new ArrayList<>();
                    // Every entry ends with the separator, and split drops trailing empty pieces,
                    // so "A<sep>B<sep>" yields [A, B], each parsed back into an ErrorMsgBean.
                    String[] errorLogs = lastErrorLog.split(splitStr);
                    for (String erl : errorLogs
                            ) {
                        list.add(JsonUtils.GsonToBean(erl, ErrorMsgBean.class));
                    }


                    // An IOException thrown during the upload skips the deletes below.
                    if (uploadFile(LOG_UPLOAD_URL, KEY, JsonUtils.GsonString(list))) {
                        LogFileStorage.getInstance(context).deleteUploadLogFile();
                    }


                    LogFileStorage.getInstance(context).deleteUploadLogFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the JSON text as one form field named key; addEncoded sends the value as given,
     * without further percent-encoding. The outcome goes to OkhttpUtils.DefaultResultCallback, so
     * the returned true means only that no exception was thrown.
     */
    public static boolean uploadFile(String url, String key, String uploadFile) throws IOException {
        //上传文件
        List<String> urlStringList = new ArrayList<>();
        if (Constants.GlobalConfigure != null && Constants.GlobalConfigure.configureAndroid != null) {
            ArrayList<URLBean> logUploadUrl = Constants.GlobalConfigure.configureAndroid.PLATFORM_LOG_UPLOAD_URL;
            if (logUploadUrl != null) {
                for (URLBean us : logUploadUrl
                        ) {
                    urlStringList.add(us.url);
                }
            }
        }

        FormBody params = new FormBody.Builder()
                .addEncoded(key, uploadFile).build();
        OkhttpUtils.getInstance().post(url, params, new OkhttpUtils.DefaultResultCallback());
        return true;
    }

}
