/*
 * Mutable bean for a recording's title and description.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Title and description of a recording.
 */
public class BaseRecordInfo {
    /**
     * Both fields start as empty strings, so the getters return "" rather than null until a setter
     * stores another value.
     */
    private String title = "";
    private String description = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
