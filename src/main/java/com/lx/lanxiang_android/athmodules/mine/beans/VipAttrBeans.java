/*
 * Holds one attribute as an id and a display name, both Strings that stay null until set.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * One attribute value of a VIP plan.
 */
public class VipAttrBeans {
    private String id;
    private String name;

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
}
