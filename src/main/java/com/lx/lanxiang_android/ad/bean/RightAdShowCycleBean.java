/*
 * Keeps one floating image ad's record: its id, the two close-button click values, the first and
 * next show times, and update_time as text. It has only field access, no logic, and does not
 * implement Serializable.
 */
package com.lx.lanxiang_android.ad.bean;

/**
 * 悬浮图片广告信息记录实体类
 */
public class RightAdShowCycleBean {

    private String ad_id;
    /**
     * These are ints, while the ad entry keeps the same-named values as Strings, so copying them
     * across needs a parse, e.g. Integer.parseInt("3") gives 3.
     */
    private int click_count_hide;
    private int click_count_hide_cycle;
    /**
     * Both show times are longs that read 0 until set.
     */
    private long first_show_time;
    private long next_show_time;
    private String update_time;

    public String getAd_id() {
        return ad_id;
    }

    public int getClick_count_hide() {
        return click_count_hide;
    }

    public int getClick_count_hide_cycle() {
        return click_count_hide_cycle;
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

    public void setClick_count_hide(int click_count_hide) {
        this.click_count_hide = click_count_hide;
    }

    public void setClick_count_hide_cycle(int click_count_hide_cycle) {
        this.click_count_hide_cycle = click_count_hide_cycle;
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
