/*
 * Holds one boolean flag, false until set, read by isTure and written by setTure.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.beans;

public class DownBeans {

    private boolean isTure;

    public boolean isTure() {
        return isTure;
    }

    public void setTure(boolean ture) {
        isTure = ture;
    }
}
