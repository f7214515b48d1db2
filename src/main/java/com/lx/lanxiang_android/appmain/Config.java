/*
 * Lazily created singleton that holds the OSS bucket, the OSS URL and a qualification string.
 * While the bucket or URL has not been set, its getter returns a fixed default instead.
 */
package com.lx.lanxiang_android.appmain;

import androidx.annotation.NonNull;

public class Config {
    private static Config instance = null;

    /**
     * 配置OSS的存储bucket
     */
    private String oss_bucket = null;

    private Config() {
    }

    public String getOss_bucket() {
        // Before setOss_bucket is called this returns "media-pub"; after setOss_bucket("x") it
        // returns "x".
        return oss_bucket== null ? "media-pub" : oss_bucket;
    }

    public String getOss_url() {
        return oss_url== null ? "https://oss.example" : oss_url;
    }

    private String oss_url = null;

    /**
     * No default here: returns null until setQualification is called.
     */
    public String getQualification() {
        return qualification ;
    }

    private String qualification;

    public void setOss_bucket(@NonNull String oss_bucket) {
        this.oss_bucket = oss_bucket;
    }

    public void setOss_url(@NonNull String url) {
        oss_url = url;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * Creates the instance on the first call. APP.onCreate calls this at startup, so later callers
     * get that same object.
     */
    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }

        return instance;
    }
}
