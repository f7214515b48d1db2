/*
 * Result holder with a success flag and reason, which default to false and null.
 */
package com.lanberio.bean;

public class InteractionResultBean {
    public boolean success;
    public String reason;
}
