/*
 * Holds the SDK's single engine, created by init from the Application. init hands the application
 * to Tools, starts crash reporting with the SDK version, keeps the application context and the X5
 * choice, and creates the shared DeviceInfo. getInstance returns null until init runs, and a
 * second init replaces the engine.
 */
package com.bokecc.sdk.mobile.live;

import android.app.Application;
import android.content.Context;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;

/**
 * The live SDK's start: it keeps the application context and whether documents use the X5 web
 * view. There is no engine before {@link #init}.
 */
public final class DWLiveEngine {
    static final String SDK_VERSION = "3.23.0";
    private static DWLiveEngine instance;
    /**
     * Public and static, so any code can read it; it stays null until init.
     */
    public static DeviceInfo deviceInfo;

    private final Context context;
    private final boolean enableX5;

    private DWLiveEngine(Context context, boolean enableX5) {
        this.context = context;
        this.enableX5 = enableX5;
    }

    public static synchronized void init(Application application, boolean enableX5) {
        Tools.setContext(application);
        CCCrashManager.getInstance().init("2001", SDK_VERSION);
        // Only the application context is kept, so the engine never holds an Activity.
        instance = new DWLiveEngine(application.getApplicationContext(), enableX5);
        deviceInfo = new DeviceInfo();
    }

    public static synchronized DWLiveEngine getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnableX5() {
        return enableX5;
    }
}
