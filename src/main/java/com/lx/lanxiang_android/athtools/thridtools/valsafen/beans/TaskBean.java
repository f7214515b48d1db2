/*
 * Holds one download task as plain get/set fields, read by the download lists, with no checks on
 * the values set.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.beans;

/**
 * A lesson download: its FileDownloader id, the name it is shown by ("course.courseId/begin time",
 * a member's with "memberCourseId vip_" in front), the package URL, where it is saved, and whether
 * it is downloaded (1) or not yet (0).
 */
public class TaskBean {
    /**
     * The FileDownloader id, which the lists use to look up status, progress and size.
     */
    private int id;
    private String name;
    private String url;
    private String path;
    /**
     * 1 once downloaded, 0 before.
     */
    private int isdownload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }
}
