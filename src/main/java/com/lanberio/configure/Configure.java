/*
 * Data holder for the downloaded client configuration; each entry is a list of URLBean, kept in
 * public fields.
 */
package com.lanberio.configure;

import java.util.ArrayList;

/**
 * The client configuration the SDK downloads: server lists for every platform ("comon") and for
 * Android.
 */
public class Configure {
    public Comon comon;
    public ConfigureAndroid configureAndroid;

    /**
     * Static nested, so it can be created without a Configure instance.
     */
    public static class Comon {
        public ArrayList<URLBean> API_AUTHINFO;
        public ArrayList<URLBean> OPEN_CLASS_URL;
        public ArrayList<URLBean> PLAYBACK_URL;
        public ArrayList<URLBean> PPT_SLIDE_URL;
    }
}
