/*
 * Holds the title found in a favourite list's source_data JSON.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

/**
 * The source of a favourite list, as its source_data JSON holds it.
 */
public class CollectionItemBeans {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
