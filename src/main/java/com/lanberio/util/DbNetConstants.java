/*
 * Holds the endpoint URLs, handler call names, log file paths and shared configuration used by
 * networking and logging code. Most members are final. The image, slide and playback URL prefixes
 * and GlobalConfigure are non-final statics, so any code can reassign them at runtime.
 */
package com.lanberio.util;

import android.os.Environment;

import com.lanberio.configure.Configure;

import java.io.File;

public class DbNetConstants {


    public static final String AUTHINFOBASEURL = "https://api.sdk-vendor.example/api/room/authinfo";

    /**
     * Differs from AUTHINFOBASEURL only by the v4 path segment.
     */
    public static final String AUTHINFOBASEURL_V4 = "https://api.sdk-vendor.example/api/v4/room/authinfo";
    public static final String ONLINEPLAYBACKURL = "http://api.sdk-vendor.example/api/v3/room/enter?";
    public static String IMAGE_URL_HEADER_1 = "http://static2.sdk-vendor.example/slides_pic/";
    public static String RESOUCE_PPT_URL = "http://docs-source.sdk-vendor.example/slides_pic/";
    public static String PLAYBACK_URL = "http://playback2.sdk-vendor.example";
    public static final String CPP_STATUS_URL = "http://log.sdk-vendor.example/sdk-client/status";
    public static final String RESOURCEANDROIDURL = "http://resource-android.sdk-vendor.example/";

    public static final String CLIENT_CONFIG = "http://api.sdk-vendor.example/clientconf/";
    public static final String DATA_CENTER_URL = "https://data-center.sdk-vendor.example/";

    public static final String LOG_UPLOAD_URL = "http://log.sdk-vendor.example/sdk-client/sdk-android";

    /**
     * Prefix for handler call names: DOWNHAND and STUDENT_OPEN_CAMERA append to it, giving
     * call.handler.downHand and call.handler.sendToClient.
     */
    public static final String WEFUC = "call.handler.";


    public static final String FUCFILTER = "clientSendToClient";

    public static final String DOWNHAND = WEFUC + "downHand";


    public static final String STUDENT_OPEN_CAMERA = WEFUC + "sendToClient";
    public static final String DBYTEST = "dbytest";


    /**
     * Computed once at class initialisation from the external storage directory, and ends with a
     * separator so file names such as LOGFILE can be appended directly.
     */
    public final static String LOGPATH =
            Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "sdkvendor"
                    + File.separator;

    public final static String LOGFILE = "android_jni.log";
    /**
     * Separator text used between joined log entries.
     */
    public static final String LOG_SPLIT = "2f93ad880ce1f6d8";

    /**
     * Starts and ends with File.separator, so a base directory plus this plus
     * ONLINE_PLAY_BACK_LAST_NAME gives base/sdkvendor_online_back/playback.dat.
     */
    public static final String ONLINE_PLAY_BACK_LOGPATH_PRIVATE =
            File.separator
                    + "sdkvendor_online_back"
                    + File.separator;

    public static final String ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT =
            File.separator
                    + "sdkvendor_online_back_temp"
                    + File.separator;
    public final static String ONLINE_PLAY_BACK_LAST_NAME = "playback.dat";
    public static final String OPENCLASSURL1 = "https://api.sdk-vendor.example/dcw/app/container";
    public static final String OPENCLASSURL2 = "https://api.sdk-vendor-cloud.example/dcw/app/container";
    public static final String DEVOPENCLASSURL1 = "http://api_dev.sdk-vendor.example/dcw/app/container";
    public static final String DEVOPENCLASSURL2 = "http://api_dev.sdk-vendor.example/test/dcw/iframe";




    /**
     * Created when the class loads, so it is non-null until some code reassigns it; all readers
     * share this one object.
     */
    public static Configure GlobalConfigure = new Configure();
}
