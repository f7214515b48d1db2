/*
 * Pairs a date string with a picked flag for one timeline entry.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** One date of the open-class timeline and whether it is picked. */
public class TimeBean {

    private String time;
    /**
     * Defaults to false. setSelect changes only this entry, so keeping a single picked date across
     * a list is up to the caller.
     */
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
