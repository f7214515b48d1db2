/*
 * Mutable holder of a lesson's courseware id and page position; it is Serializable, so it can be
 * put in an Intent or Bundle extra.
 */
package com.lanberio.bean;

import java.io.Serializable;

/**
 * The courseware of a recorded lesson: its id and pages.
 */
public class PPTBean implements Serializable {
    private String uuid;
    /**
     * Any int is stored; keeping currentPage within totalPage is left to the callers.
     */
    private int totalPage;
    private int currentPage;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
