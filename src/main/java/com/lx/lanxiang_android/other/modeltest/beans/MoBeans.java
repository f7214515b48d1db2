/*
 * Reads only the question id from a question's JSON and ignores every other field.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

/**
 * Just the id of a question, read from its JSON.
 */
public class MoBeans {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
