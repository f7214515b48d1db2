/*
 * Carries one coupon pick as an id, a title and an int amount.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * Event: the coupon chosen in the coupon list (its amount in cents).
 */
public class UnBean {
    private String id;
    private String title;
    /**
     * An int that defaults to 0, so a pick whose amount was never set reads as an amount of 0.
     */
    private int free;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }
}
