/*
 * Holds one title String, null until set.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** Third level of a three-level list. */
public class ThirdData {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
