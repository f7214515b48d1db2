/*
 * Sets up process-wide state at startup: it publishes itself and shared singletons through static
 * fields, configures image loading and the local object store, and then starts the third-party
 * SDKs only once the first-launch agreement flag in SPUtils is set. Other classes read context,
 * activity, config, sp, iwxapi and the DRM server straight from these static fields, so these
 * fields hold values only after onCreate has run or a setter has been called. sp and iwxapi stay
 * null while the agreement flag is false. The OAID setup is limited to the process whose name
 * equals the package name, and push initialization is moved off the main thread. HTTP client setup
 * and the hidden-API warning flag change run whether or not the user has agreed.
 */
package com.lx.lanxiang_android.appmain;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bumptech.glide.request.target.ViewTarget;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.LanbeRioClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdUtils;
import com.lx.lanxiang_android.athtools.cc.CCHelper;
import com.lx.lanxiang_android.athtools.push.PushHelper;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.Crash;
import com.lx.lanxiang_android.athtools.utils.FileDownloadHelper;
import com.lx.lanxiang_android.athtools.utils.InitApp;
import com.lx.lanxiang_android.athtools.utils.Parties;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.WeiBoHelper;
import com.lx.lanxiang_android.athtools.utils.X5InitUtils;
import com.lx.lanxiang_android.bokecc.vodmodule.data.ObjectBox;
import com.lzy.okhttputils.OkHttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class APP extends Application {

    /**
     * Assigned in onCreate and returned by getInstance, so getInstance returns null if called
     * before the Application is created.
     */
    private static APP instance;
    public static Context context;
    /**
     * Not set here; MainActivity.initData stores the splash activity in it.
     */
    public static AppCompatActivity activity;
    public static Config config;

    public static List adList = new ArrayList();
    private String TAG = "mApplication";
    public static String group_share;

    public static int INCLASS_FLAG_NO_VIDEO = 0x400;

    /**
     * Both flags start true; MainActivity clears them when it is launched with any data Uri, even
     * one without a course_id.
     */
    public static boolean isJs=true;
    public static boolean isPay=true;


    public static String Courseid;
    public static boolean isVip;

    public static IWXAPI iwxapi;
    public static IWBAPI mWBAPI;

    private PushAgent pushAgent;

    public SPUtils spUtils;

    public static SharedPreferences getSp() {
        return sp;
    }

    /**
     * Assigned only inside the agreement branch of onCreate, so getSp and this field are null
     * until the user has agreed and the process has restarted through onCreate.
     */
    public static SharedPreferences sp;

    public static String pwd = "F7:68:B6:ED:47:68:BA:27:0C:BB:24:F1:B5:A1:0A:70:E1:27:2A:F1";


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    public ImageLoader imageLoader;


    /**
     * Walks the running processes looking for this process's pid and compares its name with the
     * package name. For example, a process named "<package>:remote" with this pid gives false. The
     * result is also false when the pid is not listed or the lookup throws.
     */
    public boolean isMainProcess() {
        //若进程ID为当前应用进程ID并且RunningAppProcessInfo中的processName也为应用包名，则为app主进程
        boolean ret = false;
        try {
            int pID = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List l = am.getRunningAppProcesses();
            Iterator i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = null;
                info = ((ActivityManager.RunningAppProcessInfo) (i.next()));
                if (info.pid == pID) {
                    ret = getApplicationInfo().packageName.equals(info.processName);
                    return ret;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean isMainThread() {
        // True only on the main thread; on a background thread without a Looper, myLooper() is
        // null and the check fails.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        config = Config.getInstance();
        // Makes Glide keep its request under R.id.tag_glide instead of the view's plain tag, so
        // views can still use setTag for their own data; it must run before any Glide load.
        ViewTarget.setTagId(R.id.tag_glide);
        setAd();
        spUtils = new SPUtils(this);
        //Universal-Image-Loader 初始化
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .showImageOnLoading(R.mipmap.tupian3)
                .showImageOnFail(R.mipmap.tupian3)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        // This local variable shadows the static config field, which was already assigned from
        // Config.getInstance() above.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        LanbeRioClient.NORMAL_DIR = "";
        try {
            // Exceptions are logged and swallowed so the rest of startup still runs.
            ObjectBox.init(this);
        } catch (Exception e) {
            Log.d(TAG, "objectBox异常：" + e.getMessage());
            e.printStackTrace();
        }
        //预初始化
        PushHelper.preInit(this);
        // Every SDK that needs user consent is started only inside this branch.
        if (spUtils.isTAgree_first()) {
            iwxapi =  WXAPIFactory.createWXAPI(this, null) ;
            iwxapi.registerApp(Parties.WX_APP_ID);
            sp = getSharedPreferences("AccountSettings", Context.MODE_PRIVATE);
            FileDownloadHelper.init(this);
            // getInstance() already returns this here because instance was set at the top of
            // onCreate.
            WeiBoHelper.init(getInstance());
            //初始化腾讯X5
            x5Init();
            // 初始化CC直播
            CCHelper.init(this);
            //初始化多贝云
            DBYHelper.getInstance().initDBY(this, false, false);
            //推送
            initPushSDK();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            //初始化OAID
            if (isMainProcess()) {
                initOaid();
            }
            Crash.getInstance().init(getApplicationContext());
        }
        // Runs on every launch, outside the agreement branch, so HTTP calls work before consent.
        OkHttpUtils.init(this);
        closeAndroidPDialog();
    }

    /**
     * Uses reflection in two independent try blocks, so a failure in the first does not skip the
     * second. The first only looks up the PackageParser$Package String constructor and makes it
     * accessible. The second gets the current ActivityThread and sets its mHiddenApiWarningShown
     * field to true, so the platform treats that warning as already shown.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloader() {
        FileDownloader.init(getApplicationContext(),
                new DownloadMgrInitialParams.InitCustomMaker()
        );
        //这里是设置文件下载的位置
        if (Environment.getExternalStorageState().equals("mounted")) {
            LanbeRioClient.savePath = ChaoGeConstant.DPATH;
            LanbeRioClient.setSavePath(LanbeRioClient.savePath);
            FileDownloadUtils.setDefaultSaveRootPath(LanbeRioClient.savePath);
            File txtFile = new File(LanbeRioClient.savePath, ".nomedia");
            if (!txtFile.exists()) {
                txtFile = new File(LanbeRioClient.savePath, ".nomedia");
                txtFile.mkdir();
            }
        }
    }

    private void setAd() {
        AdUtils.getInstance().setAdData();
    }

    private void x5Init() {
        X5InitUtils.init();
    }

    /**
     * Does nothing when called off the main thread; on the main thread it runs PushHelper.init on
     * a new background thread so startup does not wait for it.
     */
    private void initPushSDK() {
        if (isMainThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }

    public static DRMServer getDRMServer() {
        return drmServer;
    }

    private static DRMServer drmServer;
    public static int drmServerPort;

    /**
     * Writes the static drmServer field, so the value set on any instance is what the static
     * getDRMServer returns.
     */
    public void setDRMServer(DRMServer server) {
        this.drmServer = server;
    }

    public static int getDrmServerPort() {
        return drmServerPort;
    }

    public static APP getInstance() {
        return instance;
    }

    private void initOaid() {
        InitApp.initOaid();
        Log.d("qppqqppq", "oaid=" + oaid);
    }

    /**
     * Starts as an empty string, and initOaid logs whatever value this field holds at that moment.
     */
    public String oaid = "";
}
