/*
 * Two strings set and read as given, with no check that path is a well-formed URL or that name is
 * non-empty.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * An article's attachment: its file name and URL.
 */
public class ExamFileBean {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
