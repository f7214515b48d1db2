/*
 * Parsed reply for one level of the address picker. Each entry pairs an area id with the name
 * shown for it.
 */
package com.lx.lanxiang_android.other.login.beans;

import java.util.List;

/**
 * Envelope of one level of the address area list (provinces, cities, districts, streets).
 */
public class AreaBeans {

    /**
     * One entry per area at the level that was asked for; it can be null when the reply has no
     * data array.
     */
    private List<DataBean> data;
    private String message;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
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
         * The id is kept as text rather than a number, so codes keep their exact form, including
         * any leading zeros.
         */
        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
