/*
 * Maps a transport constant to an Ihttp implementation. Only VOLLEY (2) yields one, the
 * VolleyUtils singleton; OKHTTP, RETROFIT or any other value yield null.
 */
package com.lx.lanxiang_android.athtools.httptools;

public class HttpFactroy {
    //配置Type时可以考虑放在config类里
    public static final int OKHTTP =1;
    public static final int VOLLEY =2;
    public static final int RETROFIT =3;
    public static Ihttp getUrlType(int type) {
        switch (type) {
            case VOLLEY:
                return VolleyUtils.getInstance();
            default:
                return null;
        }
    }
}
