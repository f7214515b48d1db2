/*
 * Models a reply with a status code, a message and a plain list of strings, with no nested bean
 * type.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** The answer to a change of the user's course list. */
public class MyCourseBeans {

    private int status;
    private String message;
    /**
     * A list of strings, not objects; it is null when unset, and an empty list is a separate case.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
