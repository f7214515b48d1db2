/*
 * Holds a banner response: a status and a list of banners. Property names match the response keys,
 * so a JSON binder can fill the fields through the setters. Every banner field is a String, so a
 * caller compares source_type as text and converts source_id itself when a number is needed.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.util.List;

/**
 * Banners of one place (adv_flag: 1 splash, 3 home interstitial); source_type says what a tap
 * opens: "1" web page, "2" course, "3" mock exam, "4" nothing, "5" group course.
 */
public class BannerBeans {

    /**
     * Request result code, read by callers to decide whether data can be used.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * Image address of the banner.
         */
        private String banner_img;
        private String source_type;
        /**
         * Id of the target that source_type names, such as the course or mock exam opened by a
         * tap.
         */
        private String source_id;
        /**
         * Page address used when the banner opens a web page.
         */
        private String h5_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public String getSource_type() {
            return source_type;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
