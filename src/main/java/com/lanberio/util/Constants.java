/*
 * Holds mutable static endpoint URLs, storage paths and handler name strings for other code to
 * read. Two setUseDBNetDomain overloads overwrite the URLs as a group to switch environments. The
 * int overload maps 0 and 1 onto the boolean overload (.example versus classroom-net hosts) and
 * sets development hosts for 2 and 3. Each branch for 0 to 3 passes a value to DBYSDK.switchToDev,
 * and every call nulls GlobalConfigure. Because the fields are plain statics, readers see whatever
 * the last switch wrote, and copies taken earlier keep the old hosts.
 */
package com.lanberio.util;

import android.os.Environment;

import com.lanberio.configure.Configure;
import com.lanberio.live.DBYSDK;

import java.io.File;

public class Constants {
    /**
     * 【正式】根据房间号获去Tokent和首选择音视频服务器IP接口
     */
    public static String AUTHINFOBASEURL = "https://api.classroom.example/api/room/authinfo";
    /**
     * Like most URL fields here, its value is replaced by setUseDBNetDomain, so it should be read
     * after the environment is chosen.
     */
    public static String AUTHINFOBASEURL_V4 = "https://api.classroom.example/api/v4/room/authinfo";

    /**
     * 【netserver网关】根据房间号enterid获去Tokent和首选择音视频服务器IP接口
     */
    public static final String ROOMID_ENTER_WEBRTC_URL = "https://api.classroom-net.example/api/admin/room/authinfo";

    /**
     * 【正式】上传日志URL
     */
    public static String LOG_UPLOAD_URL      = "http://log.classroom.example/valsafen-client/sdk-android";
    /**
     * Shares its host with LOG_UPLOAD_URL in every environment branch.
     */
    public static String CPP_STATUS_URL       = "http://log.classroom.example/valsafen-client/status";
    /**
     * 【正式】 图片地址
     */
    public static String IMAGE_URL_HEADER_1     ="http://static2.classroom.example/slides_pic/";
    public static String RESOUCE_PPT_URL = "http://docs-source.classroom.example/slides_pic/";

    /**
     * 【正式】回放PlayBack相关
     */
    public static String PLAYBACK_URL ="http://playback2.classroom.example";

    public static String OPENCLASSURL1 = "https://api.classroom.example/dcw/app/container";
    public static String OPENCLASSURL2 = "https://api.cloudclass.example/dcw/app/container";

    /**
     * 【正式】 在线回放HOST
     */
    public static String ONLINEPLAYBACKURL  = "http://api.classroom.example/api/v3/room/enter?";

    public static String RESOURCEANDROIDURL  = "http://resource-android.classroom.example/";

    /**
     * Final copy of the starting RESOURCEANDROIDURL value, so it keeps the .example host even
     * after environment 1 changes the non-final field.
     */
    public static final String RESOURCEANDROIDURL_FIN  = "http://resource-android.classroom.example/";

    public static String DATA_CENTER_URL = "https://data-center.classroom.example/";

    public static String CLIENT_CONFIG = "http://api.classroom.example/clientconf/";

    /**
     * Built once at class load from the external storage root, e.g. <root>/lanberio/, and no
     * environment switch changes it.
     */
    public static String LOGPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "lanberio" + File.separator;

    public static String LOG_SPLIT = "2f93ad880ce1f6d8";

    /**
     * Starts and ends with a separator, so it can be joined to a base directory and a file name
     * without adding one.
     */
    public static String ONLINE_PLAY_BACK_LOGPATH_PRIVATE = File.separator + "lanberio_online_back" + File.separator;

    public static String ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT = File.separator + "lanberio_online_back_temp" + File.separator;

    public static String ONLINE_PLAY_BACK_LAST_NAME = "playback.dat";

    public static String DBYTEST = "dbytest";


    //---------------------------------------------------------------------------
    public  static String WEFUC  = "call.handler.";

    public static String FUCFILTER  = "clientSendToClient";

    /**
     * Spelled out in full rather than built from WEFUC, so changing WEFUC does not change this
     * value.
     */
    public static String STUDENT_OPEN_CAMERA = "call.handler.sendToClient";

    public static String DOWNHAND  = "call.handler.downHand";

    //----------------------------------------------------------------------------

    public static String LOGFILE = "android_jni.log";


    /**
     * Created at class load, but every setUseDBNetDomain call sets it to null, so readers after an
     * environment switch must handle null.
     */
    public static Configure GlobalConfigure = new Configure();
    /**
     * 是否使用duobeidns的服务器
     *
     * @param use_dbdns
     *            是否使用duobeidns的服务器
     */

    public static void setUseDBNetDomain(boolean use_dbdns) {
        // false restores the same hosts as the field initializers and true selects classroom-net
        // hosts; both pass 0 to switchToDev, and OPENCLASSURL2 keeps the cloudclass host either
        // way.
        if (!use_dbdns) {
            DBYSDK.getInstance().switchToDev(0);
            AUTHINFOBASEURL = "https://api.classroom.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "https://api.classroom.example/api/v4/room/authinfo";
            LOG_UPLOAD_URL = "http://log.classroom.example/valsafen-client/sdk-android";
            CPP_STATUS_URL = "http://log.classroom.example/valsafen-client/status";
            IMAGE_URL_HEADER_1 = "http://static2.classroom.example/slides_pic/";
            RESOUCE_PPT_URL = "http://docs-source.classroom.example/slides_pic/";
            PLAYBACK_URL = "http://playback2.classroom.example";
            OPENCLASSURL1 = "https://api.classroom.example/dcw/app/container";
            OPENCLASSURL2 = "https://api.cloudclass.example/dcw/app/container";
            DEVOPENCLASSURL1 = "http://api_dev.classroom.example/dcw/app/container";
            DEVOPENCLASSURL2 = "http://api_dev.classroom.example/test/dcw/iframe";
            ONLINEPLAYBACKURL = "http://api.classroom.example/api/v3/room/enter?";
            RESOURCEANDROIDURL = "http://resource-android.classroom.example/";
            DATA_CENTER_URL = "https://data-center.classroom.example/";
            CLIENT_CONFIG = "http://api.classroom.example/clientconf/";
        } else {
            DBYSDK.getInstance().switchToDev(0);
            AUTHINFOBASEURL = "https://api.classroom-net.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "https://api.classroom-net.example/api/v4/room/authinfo";
            LOG_UPLOAD_URL = "http://log.classroom-net.example/valsafen-client/sdk-android";
            CPP_STATUS_URL = "http://log.classroom-net.example/valsafen-client/status";
            // In the net-domain branch the image, slide and playback hosts come from
            // DbNetConstants rather than literals.
            IMAGE_URL_HEADER_1 = DbNetConstants.IMAGE_URL_HEADER_1;
            RESOUCE_PPT_URL = DbNetConstants.RESOUCE_PPT_URL;
            PLAYBACK_URL = DbNetConstants.PLAYBACK_URL;
            OPENCLASSURL1 = "https://api.classroom-net.example/dcw/app/container";
            OPENCLASSURL2 = "https://api.cloudclass.example/dcw/app/container";
            DEVOPENCLASSURL1 = "http://api_dev.classroom-net.example/dcw/app/container";
            DEVOPENCLASSURL2 = "http://api_dev.classroom-net.example/test/dcw/iframe";
            ONLINEPLAYBACKURL = "http://api.classroom-net.example/api/v3/room/enter?";
            RESOURCEANDROIDURL = "http://resource-android.classroom-net.example/";
            DATA_CENTER_URL = "https://data-center.classroom-net.example/";
            CLIENT_CONFIG = "http://api.classroom-net.example/clientconf/";
        }
        GlobalConfigure = null;
    }

    /**
     * Declared after the method that assigns it, but static fields are set at class load, before
     * any call can run, so the order has no effect.
     */
    public static String DEVOPENCLASSURL1 = "http://api_dev.classroom.example/dcw/app/container";
    public static String DEVOPENCLASSURL2 = "http://api_dev.classroom.example/test/dcw/iframe";




    /***
     *
     *   0：正式环境
     *   1：.net 域名环境
     *   2：测试环境
     *   3：k8s 测试环境
     *
     *
     * @param env
     */
    public static void setUseDBNetDomain(int env) {
        // For 0 and 1 the boolean overload also nulls GlobalConfigure, so the assignment at the
        // end repeats it; any value outside 0 to 3 changes no URL but still nulls it.
        if (env == 0) {
            setUseDBNetDomain(false);
        } else if (env == 1) {
            setUseDBNetDomain(true);
        } else if(env == 2) {
        /*
        * 测试组环境
        * */
            AUTHINFOBASEURL = "http://api_dev.classroom.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "http://api_dev.classroom.example/api/v4/room/authinfo";
            // The test branches pass 1 to switchToDev, where the production branches pass 0.
            DBYSDK.getInstance().switchToDev(1);
            LOG_UPLOAD_URL = "http://log.classroom.example/valsafen-client/sdk-android";
            CPP_STATUS_URL = "http://log.classroom.example/valsafen-client/status";
            IMAGE_URL_HEADER_1 = "http://static2.classroom.example/slides_pic/";
            RESOUCE_PPT_URL = "http://docs-source.classroom.example/slides_pic/";
            PLAYBACK_URL = "https://playback5-dev.classroom.example";
            OPENCLASSURL1 = "https://api.classroom.example/dcw/app/container";
            OPENCLASSURL2 = "https://api.cloudclass.example/dcw/app/container";
            DEVOPENCLASSURL1 = "http://api_dev.classroom.example/dcw/app/container";
            DEVOPENCLASSURL2 = "http://api_dev.classroom.example/test/dcw/iframe";
            ONLINEPLAYBACKURL = "http://api_dev.classroom.example/api/v3/room/enter?";
            RESOURCEANDROIDURL = "http://resource-android.classroom.example/";
            DATA_CENTER_URL = "https://data-center.classroom.example/";
            CLIENT_CONFIG = "http://api.classroom.example/clientconf/";
        }else if (env == 3) {
            // This branch does not assign OPENCLASSURL1/2 or DEVOPENCLASSURL1/2, so they keep
            // whatever the field initializers or an earlier switch left.
            AUTHINFOBASEURL = "https://sail-k8s-dev-api.classroom.example/api/room/authinfo";
            AUTHINFOBASEURL_V4 = "https://sail-k8s-dev-api.classroom.example/api/v4/room/authinfo";
            DBYSDK.getInstance().switchToDev(1);
            LOG_UPLOAD_URL = "https://sail-k8s-dev-api.classroom.example/valsafen-client/sdk-android";
            CPP_STATUS_URL = "https://sail-k8s-dev-api.classroom.example/valsafen-client/status";
            IMAGE_URL_HEADER_1 = "https://sail-k8s-dev-api.classroom.example/slides_pic/";
            RESOUCE_PPT_URL = "https://sail-k8s-dev-api.classroom.example/slides_pic/";
            PLAYBACK_URL = "https://playback5-dev.classroom.example";
            ONLINEPLAYBACKURL = "https://sail-k8s-dev-api.classroom.example/api/v3/room/enter?";
            RESOURCEANDROIDURL = "http://resource-android.classroom.example/";
            DATA_CENTER_URL = "https://data-center.classroom.example/";
            CLIENT_CONFIG = "https://sail-k8s-dev-api.classroom.example/clientconf/";
        }

        GlobalConfigure = null;
    }

}
