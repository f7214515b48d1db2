/*
 * Wraps the shared InstallManager singleton in an app-facing client. The constructor initializes
 * the manager with the app key, and each report or query method forwards to it with a callback
 * object that holds this client. Both wake-up paths, from the intent URI and from the clipboard,
 * go through doDecodeWakeUp, which schedules a clipboard clear before asking the manager to wake
 * up. A stored first-launch flag lets callers decide when to request install parameters.
 * parseAppData turns a JSON string into AppData for the callback classes through decodeAppData.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fm.openinstall.background.BackgroundManager;
import com.fm.openinstall.model.PendingClipData;
import com.fm.openinstall.core.ClipboardHelper;
import com.fm.openinstall.core.InstallManager;
import com.fm.openinstall.task.ApkCopyTask;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.listener.GetUpdateApkListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.util.Constants;
import com.fm.openinstall.util.FileUtil;
import com.fm.openinstall.util.Logger;
import com.fm.openinstall.util.Prefs;

import java.io.File;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenInstall 入口类，初始化、获取数据的方法均在此类中
 */
public class OpenInstallClient {
    private Context context;

    /**
     * Every instance calls init on the same singleton manager. The stored context is used later
     * for preferences, clipboard access and file paths.
     */
    public OpenInstallClient(Context context, String appKey) {
        this.context = context;
        InstallManager.getInstance().init(appKey, context);
    }

    /**
     * 供回调类解析返回数据
     */
    public static AppData decodeAppData(OpenInstallClient client, String data) throws JSONException {
        return client.parseAppData(data);
    }

    /**
     * 判断isfirst，是否应该getinstall
     *
     * @return true:应该getinstall ， false:不应该getinstall
     */
    public boolean isFirstLaunch() {
        // Defaults to true when the FM_first flag has never been written, so a new install reports
        // a first launch until markNotFirstLaunch stores false.
        return Prefs.getBoolean2(context, "FM_first", true);
    }

    public void markNotFirstLaunch() {
        Prefs.putBoolean2(context, "FM_first", false);
    }

    /**
     * 设置AppData的属性值
     */
    private AppData parseAppData(String data) throws JSONException {
        // Null or empty data returns null instead of an AppData, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        AppData appData = new AppData();
        JSONObject jsonObject = new JSONObject(data);
        // The channel is set only when key c exists; otherwise it stays at the AppData default.
        if (jsonObject.has("c")) {// 渠道
            appData.setChannel(jsonObject.optString("c"));
        }
        // Data is copied only when key d exists and is not JSON null, so {"c":"x","d":null} gives
        // channel x with data left unset.
        if (jsonObject.has("d") && !jsonObject.isNull("d")) {// 携带参数
            appData.setData(jsonObject.optString("d"));
        }
        return appData;
    }

    /**
     * 判断intent是否需要唤醒
     *
     * @param intent intent
     * @return true、需要唤醒，false、不用唤醒
     */
    public boolean isWakeUpIntent(Intent intent) {

        if (intent == null) {
            return false;//intent为空，不对
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The openinstall_intent extra is checked first, so an intent marked this way is never
            // a wake-up, even if it also carries a wake-up type.
            if (extras.getBoolean("openinstall_intent", false)) {
                return false;
            }
            String wakeUpType = extras.getString(Constants.EXTRA_WAKEUP_TYPE);
            if (wakeUpType != null) {
                // A wake-up type equal to the scheme or applink constant, ignoring case, counts as
                // a wake-up without consulting the clipboard.
                if (Constants.WAKEUP_TYPE_SCHEME.equalsIgnoreCase(wakeUpType)
                        || Constants.WAKEUP_TYPE_APPLINK.equalsIgnoreCase(wakeUpType)) {
                    return true;
                }
            }
        }

        String action = intent.getAction();
        Set<String> categories = intent.getCategories();

        // A plain launcher start (MAIN action with LAUNCHER category) is not a wake-up; any other
        // intent falls through to the clipboard check.
        if (action != null && categories != null
                && action.equals(Intent.ACTION_MAIN) && categories.contains(Intent.CATEGORY_LAUNCHER)) {

            return false;//正常启动
        }

        // For intents that reach this point, the result depends only on whether the clipboard
        // helper reports install parameters.
        ClipboardHelper helper = ClipboardHelper.getInstance(context);
        return helper.hasInstallParam();
    }

    /**
     * 上报注册
     */
    public void reportRegister() {
        InstallManager.getInstance().reportRegister(new RegisterReportCallback(this));
    }

    /**
     * 通过intent中的uri执行唤醒
     *
     * @param intent       intent
     * @param eventHandler 唤醒动作结果的回调
     */
    public void decodeWakeUp(Intent intent, AppWakeUpListener eventHandler) {
        Uri uri = intent.getData();
        if (Logger.enabled) {
            Logger.info("decodeWakeUp");
        }
        // Passes no clipboard data, so only the intent URI drives the wake-up. The intent must not
        // be null, because getData is called on it directly.
        doDecodeWakeUp(uri, null, eventHandler);
    }

    /**
     * 上报唤醒。可以传入null。
     *
     * @param uri uri
     */
    public void decodeWakeUpByUri(Uri uri) {
        // A null uri is reported as a null string instead of throwing.
        InstallManager.getInstance().reportWakeup(uri == null ? null : uri.toString(), new WakeUpReportCallback(this));
    }

    /**
     * 唤醒方法————执行唤醒动作
     *
     * @param uri          uri
     * @param pendingData  粘贴板的内容
     * @param eventHandler 唤醒动作结果的回调
     */
    private void doDecodeWakeUp(Uri uri, PendingClipData pendingData, AppWakeUpListener eventHandler) {
        // The clipboard clear is scheduled before the wake-up request. The handler receives the
        // listener and the uri so it can report the result.
        ClipboardHelper.getInstance(context).scheduleClear();
        InstallManager.getInstance().wakeUp(uri, pendingData, new AgoraEventHandler(this, eventHandler, uri));
    }

    /**
     * 获取安装参数。
     *
     * @param listener listener
     * @param waits    超时时间
     */
    public void getInstall(AppInstallListener listener, long waits) {
        // The waits value goes to the manager as the timeout for the install request.
        InstallManager.getInstance().install(new AppInstallCallback(this, listener), waits);
    }

    /**
     * 应用宝唤醒
     */
    public void decodeWakeUpYYB(AppWakeUpListener eventHandler) {
        if (Logger.enabled) {
            Logger.info("decodeWakeUpYYB");
        }
        ClipboardHelper helper = ClipboardHelper.getInstance(context);
        PendingClipData pendingData = helper.readClipData();
        // The URI is null here, so the clipboard data read just before is the only wake-up input.
        doDecodeWakeUp(null, pendingData, eventHandler);
    }

    /**
     * 将当前安装包复制到应用文件目录。
     *
     * @param listener listener
     */
    public void getUpdateApk(GetUpdateApkListener listener) {
        // A null listener is only logged; no copy task starts.
        if (listener == null) {
            if (Logger.enabled) {
                Logger.error("GetUpdateApkListener 为空");
            }
            return;
        }
        String oldPath = context.getApplicationInfo().sourceDir;
        // Target path is the app files directory plus the package name and .apk, for example
        // files/com.example.app.apk. The copy runs once start is called.
        String newPath = context.getFilesDir() + File.separator + context.getPackageName() + ".apk";
        ApkCopyTask task = new ApkCopyTask(oldPath, newPath, listener);
        task.start();
    }

    /**
     * 数据上报。
     *
     * @param pointId    point id
     * @param pointValue point value
     */
    public void saveEffectPoint(String pointId, long pointValue) {
        if (Logger.enabled) {
            Logger.info("save effectPoint : (%s, %d)", pointId, pointValue);
        }
        // The event is handed to the background manager to record; nothing is sent from this
        // method.
        BackgroundManager.getInstance(context).recordEvent(pointId, pointValue);
    }

    /**
     * 判断是否为携带OpenInstall参数的intent
     *
     * @param intent onCreate等中的intent
     * @return true、携带参数，false、不带参数
     */
    public boolean hasOpenInstallHost(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        // True only when the intent carries a data URI whose host FileUtil accepts.
        return uri != null && FileUtil.isValidHost(uri.getHost());
    }
}
