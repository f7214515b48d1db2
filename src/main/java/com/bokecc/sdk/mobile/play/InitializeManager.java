/*
 * A process-wide singleton whose initialize gives the shared Tools utility the application context
 * and then starts the download manager with the same application.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Application;

import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.download.VodDownloadManager;

/**
 * The video SDK's start: it takes up the download list kept in the app's storage for the SDK.
 */
public class InitializeManager {
    private static InitializeManager instance;
    private final Application application;

    private InitializeManager(Application application) {
        this.application = application;
    }

    /**
     * Only the first call's application is kept and later arguments are ignored; synchronized so
     * two threads cannot create two instances.
     */
    public static synchronized InitializeManager getInstance(Application application) {
        if (instance == null) {
            instance = new InitializeManager(application);
        }
        return instance;
    }

    public void initialize() {
        Tools.setContext(application);
        VodDownloadManager.getInstance().init(application);
    }
}
