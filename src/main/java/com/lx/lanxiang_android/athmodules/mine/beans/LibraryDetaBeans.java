/*
 * Holds one reply as a status code, a message and a list of Q&A items; getters return the stored
 * references and setters keep what they get, with no copy or check.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * A list of Q&A items; an item has the fields of a hot item.
 */
public class LibraryDetaBeans {
    private List<DataBean> data;
    private int status;
    private String message;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Adds no members, so an item carries exactly the fields of HotBeans.DataBean.HotBean; since
     * Java generics are invariant, a List of this type can't be passed where a List of HotBean is
     * expected.
     */
    public static class DataBean extends HotBeans.DataBean.HotBean {
    }
}
