/*
 * Holds one process-wide record of the running business code and SDK versions, filled by init and
 * read through getters. init always overwrites the business and its version, and also copies the
 * version into the per-business field whose code matches. A code outside the four known ones
 * leaves every per-business field as it was.
 */
package com.bokecc.common.crash;

/**
 * Which CC business (vod "1001", live "2001", push "2002", class "3001") the app runs, and the SDK
 * versions reported with its logs.
 */
public class CCCrashManager {
    private static final CCCrashManager INSTANCE = new CCCrashManager();

    private String business = "";
    private String businessSdkVersion = "";
    private String vodSdkVersion = "";
    private String liveSdkVersion = "";
    private String pushSdkVersion = "";
    private String classSdkVersion = "";

    public static CCCrashManager getInstance() {
        return INSTANCE;
    }

    /** Records the running business and the version of its SDK. */
    public void init(String business, String sdkVersion) {
        this.business = business;
        this.businessSdkVersion = sdkVersion;
        // For example, init("2001", v) sets liveSdkVersion to v and keeps the vod, push and class
        // versions from earlier calls.
        if ("1001".equals(business)) {
            vodSdkVersion = sdkVersion;
        } else if ("2001".equals(business)) {
            liveSdkVersion = sdkVersion;
        } else if ("2002".equals(business)) {
            pushSdkVersion = sdkVersion;
        } else if ("3001".equals(business)) {
            classSdkVersion = sdkVersion;
        }
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessSdkVersion() {
        return businessSdkVersion;
    }

    public String getVodSdkVersion() {
        return vodSdkVersion;
    }

    public String getLiveSdkVersion() {
        return liveSdkVersion;
    }

    public String getPushSdkVersion() {
        return pushSdkVersion;
    }

    public String getClassSdkVersion() {
        return classSdkVersion;
    }
}
