/*
 * Holds the app version, OS version, device maker and model, the log, the time and the error text
 * of one crash, all set once through the constructor.
 */
package com.lanberio.bean;

/**
 * One saved crash record, stored and uploaded as JSON.
 */
public class ErrorMsgBean {
    private String versionName;
    private String versionCode;
    private String osVersion;
    private String manufacturer;
    private String model;
    private String log;
    /**
     * The time is stored as text in whatever format the caller passes.
     */
    private String date;
    private String error;

    public ErrorMsgBean(String versionName, String versionCode, String osVersion, String manufacturer,
                        String model, String log, String date, String error) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.osVersion = osVersion;
        this.manufacturer = manufacturer;
        this.model = model;
        this.log = log;
        this.date = date;
        this.error = error;
    }
}
