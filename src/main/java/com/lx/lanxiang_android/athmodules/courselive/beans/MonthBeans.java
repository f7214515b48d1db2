/*
 * Holds a count and an ids value, both as text and both returned as stored, null included.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

public class MonthBeans {
    private String count;
    private String ids;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
