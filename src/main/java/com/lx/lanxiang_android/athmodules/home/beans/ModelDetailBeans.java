/*
 * Carries only the numeric status of the sign-up reply and has no field for anything else the
 * reply may hold.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

/**
 * The answer to a mock exam sign-up.
 */
public class ModelDetailBeans {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
