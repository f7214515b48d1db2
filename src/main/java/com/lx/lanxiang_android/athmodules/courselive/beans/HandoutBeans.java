/*
 * Describes a handout by three Strings (id, name and path), each null until set.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** One handout of a lesson: its id, file name and download path. */
public class HandoutBeans {

    private String id;
    private String name;
    /**
     * The path is kept as plain text; nothing in this class checks or resolves it.
     */
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
