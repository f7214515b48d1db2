/*
 * Pairs a display name with the address to fetch; both are Strings that stay null until set.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** A file queued for download: its name and address. */
public class DownloadItem {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
