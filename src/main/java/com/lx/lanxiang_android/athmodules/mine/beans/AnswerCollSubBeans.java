/*
 * Wraps a list response of a status, a message and DataBean records. Its DataBean has the eight
 * fields of AnCollRootBeans.DataBean plus list_id and source_module_id. The two are unrelated
 * classes, so a list of one type cannot be passed where the other is expected.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class AnswerCollSubBeans {

    /**
     * Null until setData runs, so callers must check for null before calling size or iterating. An
     * empty list is a separate case from a missing one.
     */
    private List<DataBean> data;
    private String message;
    /**
     * Defaults to 0 when never set, because it is a primitive int.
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
     * Holds ten string fields with plain accessors. None of its getters substitutes a default,
     * unlike the null-guarded getters in AnswerDetailsBeans.DataBean.
     */
    public static class DataBean {
        private String fav_time;
        private String fav_type;
        private String id;
        /**
         * Together with source_module_id, this field is absent from AnCollRootBeans.DataBean, so
         * code that handles both types must not assume either field exists on both.
         */
        private String list_id;
        private String source_data;
        private String source_id;
        private String source_img;
        private String source_module_id;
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

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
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

        public String getSource_module_id() {
            return source_module_id;
        }

        public void setSource_module_id(String source_module_id) {
            this.source_module_id = source_module_id;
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
