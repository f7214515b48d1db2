/*
 * Pairs a whiteboard user's uid with a display name and an int role type.
 */
package com.lanberio.bean;

/**
 * 白板内部的Uid
 */
public class InnerUidBean {

    public String uid;
    public String name;
    public int roleType;

    public InnerUidBean(String uid, String name, int roleType) {
        this.uid = uid;
        this.name = name;
        this.roleType = roleType;
    }
}
