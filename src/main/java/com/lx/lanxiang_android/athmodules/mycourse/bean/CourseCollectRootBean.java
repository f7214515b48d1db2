/*
 * Maps another favourites response with the same outer layout as CourseCollectBeans (status,
 * message, data list), but each entry is a generic favourite record. It holds the owner, source
 * id, favourite type, tags and time, with the source content kept as text. Getter and setter names
 * follow the payload keys so a name-based JSON mapper can fill it.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import java.util.List;

/**
 * 收藏
 */

public class CourseCollectRootBean {

    private int status;
    private String message;
    /**
     * Null when the payload has no data key.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One favourite record; every field is a String, including the type and time.
     */
    public static class DataBean {

        private String id;
        private String user_id;
        /**
         * Raw text; any structure inside it is left for the caller to parse.
         */
        private String source_data;
        private String source_img;
        /**
         * The type is compared as text; no set of values is defined here.
         */
        private String fav_type;
        private String source_id;
        private String tags;
        private String fav_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getSource_data() {
            return source_data;
        }

        public void setSource_data(String source_data) {
            this.source_data = source_data;
        }

        public String getSource_img() {
            return source_img;
        }

        public void setSource_img(String source_img) {
            this.source_img = source_img;
        }

        public String getFav_type() {
            return fav_type;
        }

        public void setFav_type(String fav_type) {
            this.fav_type = fav_type;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getFav_time() {
            return fav_time;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }
    }
}
