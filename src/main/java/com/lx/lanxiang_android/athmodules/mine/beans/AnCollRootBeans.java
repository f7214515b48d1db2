/*
 * Wraps a list response: a status code, a message and a list of DataBean records. Each record
 * carries two fav_ fields, its own id, three source fields, tags and a user id. The outer object
 * and the nested records are mutable holders with no logic. A reader takes the list from getData
 * and walks its DataBean elements one by one.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class AnCollRootBeans {

    /**
     * Stays null until setData is called. getData hands back this same list reference, so changes
     * made through it are seen by anyone else holding this object.
     */
    private List<DataBean> data;
    private String message;
    /**
     * A primitive, so an unset status reads as 0 rather than null, and callers cannot tell a
     * missing value from an explicit 0.
     */
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * A static nested class, so instances can be built without an outer AnCollRootBeans. All eight
     * fields are strings, including the time and id fields, and any conversion to numbers is left
     * to the caller.
     */
    public static class DataBean {
        private String fav_time;
        private String fav_type;
        private String id;
        /**
         * Kept as one string; whatever structure it carries is not parsed or checked here.
         */
        private String source_data;
        private String source_id;
        private String source_img;
        private String tags;
        private String user_id;

        public String getFav_time() {
            return fav_time;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }

        public String getFav_type() {
            return fav_type;
        }

        public void setFav_type(String fav_type) {
            this.fav_type = fav_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSource_data() {
            return source_data;
        }

        public void setSource_data(String source_data) {
            this.source_data = source_data;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getSource_img() {
            return source_img;
        }

        public void setSource_img(String source_img) {
            this.source_img = source_img;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
