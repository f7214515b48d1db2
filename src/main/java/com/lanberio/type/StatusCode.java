/*
 * Integer status codes grouped into numeric ranges. Ranges include 10 to 16 for app connection,
 * 100 to 104 for audio, 200 to 204 for video, and 300 to 302 for auth info. Further ranges are 400
 * to 402 for the VM test, 900 to 903 for auth failures, 2001 to 2004 for codec errors, and 10000
 * to 10012 for auth, API and pause state. Playback uses 100000 to 100021, network and permission
 * 200000 to 200014, and classroom results 300000 to 300016.
 */
package com.lanberio.type;

public class StatusCode {
    /**
     * ALL_OK and SENDMESSAGESUCCESS are both 0, so a single switch cannot list both as case
     * labels; no other two codes in the class share a value.
     */
    public static final int ALL_OK = 0;
    /**
     * connect time out
     */
    public static final int CONNECT_TIME_OUT = -1;

    /**
     * The PB_ codes count up from PB_HTTP_ERR at 100001 to PB_READ_END at 100016, with no 100005,
     * and the PLAYBACK_ file codes continue from 100017 to 100021, above PB_OK at 100000.
     */
    public static final int PB_RESTART_ERROR = 100013;
    public static final int PB_DUPLICATE_LOGIN = 100012;
    public static final int PB_LOADING_FILE_OK = 100011;
    public static final int PB_LOADING_FILE = 100010;
    public static final int PB_READFILE_ERR = 100009;
    public static final int PB_FLVFILE_ERR = 100008;
    public static final int PB_OPENFILE_ERR = 100007;
    public static final int PB_AUTH_ERR = 100006;
    public static final int PB_MODE_ERR = 100004;
    public static final int PB_JSON_ERR = 100003;
    public static final int PB_LOCALPATH_ERR = 100002;
    public static final int PB_HTTP_ERR = 100001;

    public static final int PB_SEEK_ERROR = 100014;
    public static final int PB_READ_TIMEOUT = 100015;
    public static final int PB_READ_END = 100016;

    public static final int PLAYBACK_DATA_OPEN_FAIL = 100017;
    public static final int PLAYBACK_DATA_EMPTY_CONTENT = 100018;
    public static final int PLAYBACK_HTTP_FILE_GETSIZE_ERROR = 100019;
    public static final int PLAYBACK_HTTP_FILE_DOWNLOAD_ERROR = 100020;
    public static final int PLAYBACK_HTTP_FILE_DOWNLOAD_SIZE_ERROR = 100021;

    /**
     * Audio and video follow one pattern: OK at 00, error at 01, reconnect at 02 and disconnect at
     * 04 within their hundred, so 202 is a video reconnect. The app connection codes from 10 to 15
     * use 13 for no client online and 14 for disconnect.
     */
    public static final int AUDIO_CONNECT_OK = 100;
    public static final int AUDIO_CONNECT_ERR = 101;
    public static final int AUDIO_RECONNECT = 102;
    //aka closed
    public static final int AUDIO_DISCONNECT = 104;

    public static final int VIDEO_CONNECT_OK = 200;
    public static final int VIDEO_CONNECT_ERR = 201;
    public static final int VIDEO_RECONNECT = 202;
    //aka closed
    public static final int VIDEO_DISCONNECT = 204;
    public static final int kAudioEncodeError = 2001;
    public static final int kAudioDecodeError = 2002;
    public static final int kVideoEncodeError = 2003;
    public static final int kVideoDecodeError = 2004;


    public static final int APPS_CONNECT_OK = 10;
    public static final int APPS_CONNECT_ERR = 11;
    public static final int APPS_RECONNECT = 12;
    public static final int APPS_NO_CLIENTONLINE = 13;
    //aka closed
    public static final int APPS_DISCONNECT = 14;
    public static final int APPS_CONNECT_FATAL = 15;
    public static final int NO_SUPPORT_ROOM_TYPE = 16;

    public static final int SENDMESSAGESUCCESS = 0;

    public static final int SENDMESSAGEFAIL = 1;
    /**
     * These pause and recovery codes (10011 and 10010) share the 10000 band with the AUTH_ codes
     * rather than the playback band at 100000.
     */
    public static final int PAUSE_NOTSTART_OR_HASPAUSE = 10011;
    public static final int RECOVERY_NOTSTART_OR_NOTPAUSE = 10010;

    public static final int NET_ERROR = 200000;
    public static final int NET_OK = 200001;
    public static final int USER_REFUSE = 200013;
    public static final int NO_CAMERA_PERMISSION = 200014;

    /**
     * Several names here reuse LiveMessage names with different values, for example
     * IMAGE_LOAD_FAIL is 300004 here against 25 there, so the class prefix decides which code is
     * meant.
     */
    public static final int PARAMS_INVALID = 300000;
    public static final int TEACHER_ONLINE = 300001;
    public static final int TEACHER_OFFLINE = 300002;
    public static final int SEND_MESSAGE_FREQ = 300003;
    public static final int IMAGE_LOAD_FAIL = 300004;
    public static final int ALL_MEMBER_CHAT_DENY = 300005;
    public static final int MEMBER_CHAT_DENY = 300006;
    public static final int METHOD_INVOKE_ERROR = 300007;
    public static final int NO_DBSURFACEVIEW = 300008;
    public static final int FAILCAMERA = 300009;
    public static final int FAILMIC = 300010;
    public static final int STOPSUCCESS = 300011;
    public static final int OPEN_CAMERA_OK = 300012;
    public static final int URL_PROTOCAL_UNLEGAL = 300013;
    public static final int CLOSE_AUDIO_VIDEO_RESULT = 300014;
    public static final int TEACHER_HANDED_FINISH_CLASS = 300015;
    public static final int CLIENT_ON_LINE = 300016;

    public static final int GETAUTHINFO_BEGIN = 300;
    public static final int GETAUTHINFO_OK = 301;
    public static final int GETAUTHINFO_ERROR = 302;
    public static final int AUTH_RETURN_FALSE = 10000;
    public static final int PB_OK = 100000;
    public static final int API_HAS_START = 10009;
    public static final int AUTH_NOT_BEGIN = 10001;
    public static final int VM_TESTVM_ERROR = 10007;
    public static final int APPS_STARTAPPS_ERROR = 10008;
    public static final int AUTH_CAN_WATCH_PLAYBACK = 10003;
    public static final int AUTH_NO_ONE_TO_LIVE = 10004;
    public static final int AUTH_PLAYBACK_CONVERSION = 10006;
    public static final int AUTH_PLAYBACK_CONVERSION_FAILED = 10005;
    public static final int AUTH_LIVE_END = 10012;

    public static final int AUTH_ANALYSIS_FAILED = 900;
    public static final int AUTH_HTTP_ERR = 901;
    public static final int AUTH_TESTVM_EMPTY = 902;
    public static final int TESTVM_TIMEOUT = 903;

    public static final int TESTVM_BEGIN = 400;
    public static final int TESTVM_OK = 401;
    public static final int TESTVM_ERROR = 402;

}
