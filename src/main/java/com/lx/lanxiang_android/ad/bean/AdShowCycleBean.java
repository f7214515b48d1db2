/*
 * Stores one ad's display record: its id, counters, cycle length and several time values, all as
 * plain fields with no logic. The times are longs except update_time, which is a String, so
 * comparing it with the others needs a conversion. Unlike the ad-detail beans, it does not
 * implement Serializable.
 */
package com.lx.lanxiang_android.ad.bean;

/**
 * 广告展示记录实体类
 */
public class AdShowCycleBean {

    private String ad_id;          //广告id
    /**
     * count and cycle_count are separate ints, each 0 until set, and nothing here keeps them in
     * step.
     */
    private int count;
    private int cycle;             //显示周期
    private int cycle_count;       //显示次数
    /**
     * The long time fields read 0 until set, so 0 is the value to expect from a record that was
     * never filled in.
     */
    private long end_time;
    private long first_show_time;
    private long next_show_time;
    private String update_time;
    private long current_time;

    public String getAd_id() {
        return ad_id;
    }

    public int getCount() {
        return count;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public int getCycle() {
        return cycle;
    }

    public int getCycle_count() {
        return cycle_count;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getFirst_show_time() {
        return first_show_time;
    }

    public long getNext_show_time() {
        return next_show_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setCycle_count(int cycle_count) {
        this.cycle_count = cycle_count;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFirst_show_time(long first_show_time) {
        this.first_show_time = first_show_time;
    }

    public void setNext_show_time(long next_show_time) {
        this.next_show_time = next_show_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
