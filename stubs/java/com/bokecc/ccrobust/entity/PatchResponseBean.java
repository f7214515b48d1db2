/*
 * Stand-in (with the hot-fix hook): one patch as the patch server lists it.
 */
package com.bokecc.ccrobust.entity;

public class PatchResponseBean {
    private String id;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
