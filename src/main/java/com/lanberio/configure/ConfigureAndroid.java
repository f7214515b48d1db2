/*
 * Android-only URL lists of the client configuration, each a list of URLBean in a public field.
 */
package com.lanberio.configure;

import java.util.ArrayList;

/**
 * Android servers of the client configuration: lesson downloads and log upload.
 */
public class ConfigureAndroid {
    public ArrayList<URLBean> ANDROID_1VNOFFLINE_DOWNLOAD_URL;
    public ArrayList<URLBean> PLATFORM_LOG_UPLOAD_URL;
}
