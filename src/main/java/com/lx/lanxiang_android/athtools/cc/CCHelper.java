/*
 * Sets up the bokecc SDK: init starts the live engine if none exists yet, gives the SDK a
 * SharedPreferences-backed key-value store, starts a local DRM server and then initializes the
 * playback manager. The DRM server is kept in one static field. Its port is copied into
 * APP.drmServerPort and the server itself is handed to APP.
 */
package com.lx.lanxiang_android.athtools.cc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.lx.lanxiang_android.appmain.APP;

public class CCHelper {
    /**
     * Created on the first startDRMServer call; later calls call start() again on this same
     * instance.
     */
    private static com.bokecc.sdk.mobile.drm.DRMServer drmServer;

    public static void init(Application application) {
        // An exception from engine, storage or player setup is printed and skips the steps after
        // it. A DRM start failure does not skip them, because startDRMServer catches its own
        // exceptions.
        try {
            if (DWLiveEngine.getInstance() == null) {
                DWLiveEngine.init(application, true);
            }
            initDWStorage(application);
            // 启动DRM服务
            startDRMServer(application);
            InitializeManager.getInstance(application).initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提供sdk私有存储接口实现，以key-value形式保存在SharedPreferences中.
     */
    private static void initDWStorage(Application application) {
        // Every SDK key goes into the private "mystorage" preferences file. put uses commit, so
        // the write is finished when put returns, and get yields an empty string for a key never
        // stored.
        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {
            private final SharedPreferences sp = application
                    .getApplicationContext()
                    .getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.commit();
            }

            @Override
            public String get(String key) {
                return sp.getString(key, "");
            }
        });
    }

    public static void setDrmServerPort(int drmServerPort) {
        APP.drmServerPort = drmServerPort;
    }

    /**
     * 启动DRM服务
     */
    public static void startDRMServer(final Application application) {
        if (drmServer == null) {
            drmServer = new DRMServer();
            // The retry count is set only when the server is first created.
            drmServer.setRequestRetryCount(20);
        }
        try {
            drmServer.start();
            // The port is read after start, so APP gets the port the running server actually has.
            // If start throws, neither the port nor APP's server reference changes.
            setDrmServerPort(drmServer.getPort());
            APP.getInstance().setDRMServer(drmServer);
        } catch (Exception e) {
            Toast.makeText(application.getApplicationContext(), "启动解密服务失败，请检查网络限制情况:"
                    + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
