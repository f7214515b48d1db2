/*
 * Auth-info request results, with 0 for no error and -1 to -5 for failures; the fields are not
 * final, so they can be reassigned and cannot be switch case labels.
 */
package com.lanberio.type;

public class ReqeuestAuthinfoFailedType {
    public static int REQUET_NO_ERROR = 0;
    public static int REQUET_NET_ERROR = -1;
    public static int REQUET_AUTHINFO_RESPONSE_ERROR = -2;
    public static int REQUET_AUTHINFO_RESPONSE_EMPTY = -3;
    public static int REQUET_AUTHINFO_RESPONSE_BACK_SDK_DESTROY = -4;
    public static int REQUET_AUTHINFO_RESPONSE_ERROR_EMPTY_AUTHINFO = -5;
}
