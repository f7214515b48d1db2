/*
 * Holds a daily check-in response: data, message and status at the top, with data wrapping one
 * complete_info record. That record holds the check-in's date, ids, type, streak and total day
 * counts, links, a draw flag and a list of encouragement texts. The classes only store and return
 * values. None of them implements Serializable, unlike the ad-detail beans.
 */
package com.lx.lanxiang_android.ad.bean;

import java.util.List;

/**
 * 每日打卡对象bean
 */
public class EveryDayPunchBean {

    private DataBean data;
    private String message;
    /**
     * An int, so it reads 0 when never set, the same as an explicit 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * Null until set; calling a getter through it while it is null throws
         * NullPointerException, so readers check it first.
         */
        private CompleteInfoBean complete_info;

        public CompleteInfoBean getComplete_info() {
            return complete_info;
        }

        public void setComplete_info(CompleteInfoBean complete_info) {
            this.complete_info = complete_info;
        }

        public static class CompleteInfoBean {

            private String draw_h5_url;
            private String drill_date;
            private String drill_id;
            private String drill_type;
            /**
             * is_show_draw is the only int in the record and reads 0 when never set.
             */
            private int is_show_draw;
            /**
             * lianxu_drill_days and total_drill_days are Strings, so arithmetic needs a parse
             * first: in Java "6" + 1 gives "61", not 7.
             */
            private String lianxu_drill_days;
            private String share_card_url;
            private String total_drill_days;
            private String user_id;
            /**
             * The list reference is stored and returned as is. It is null when absent, and
             * getEncourage_text hands out the same object, so changes made through it affect this
             * bean.
             */
            private List<String> encourage_text;

            public String getDraw_h5_url() {
                return draw_h5_url;
            }

            public String getDrill_date() {
                return drill_date;
            }

            public String getDrill_id() {
                return drill_id;
            }

            public String getDrill_type() {
                return drill_type;
            }

            public int getIs_show_draw() {
                return is_show_draw;
            }

            public String getLianxu_drill_days() {
                return lianxu_drill_days;
            }

            public String getShare_card_url() {
                return share_card_url;
            }

            public String getTotal_drill_days() {
                return total_drill_days;
            }

            public String getUser_id() {
                return user_id;
            }

            public List<String> getEncourage_text() {
                return encourage_text;
            }

            public void setDraw_h5_url(String draw_h5_url) {
                this.draw_h5_url = draw_h5_url;
            }

            public void setDrill_date(String drill_date) {
                this.drill_date = drill_date;
            }

            public void setDrill_id(String drill_id) {
                this.drill_id = drill_id;
            }

            public void setDrill_type(String drill_type) {
                this.drill_type = drill_type;
            }

            public void setIs_show_draw(int is_show_draw) {
                this.is_show_draw = is_show_draw;
            }

            public void setLianxu_drill_days(String lianxu_drill_days) {
                this.lianxu_drill_days = lianxu_drill_days;
            }

            public void setShare_card_url(String share_card_url) {
                this.share_card_url = share_card_url;
            }

            public void setTotal_drill_days(String total_drill_days) {
                this.total_drill_days = total_drill_days;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setEncourage_text(List<String> encourage_text) {
                this.encourage_text = encourage_text;
            }
        }
    }
}
