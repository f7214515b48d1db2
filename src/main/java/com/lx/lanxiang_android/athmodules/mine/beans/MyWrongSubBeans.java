/*
 * Holds one reply listing sub-sections, each with an id, a title, a question count and an error
 * type, all Strings, under the usual status and message.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The sub-sections of a wrong-question book section.
 */
public class MyWrongSubBeans {
    /**
     * Null until set; getData returns this same list, so changes a caller makes to it show in the
     * object too.
     */
    private List<DataBean> data;
    private int status;
    private String message;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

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

    public static class DataBean {
        private String id;
        private String title;
        /**
         * Must be parsed before arithmetic; e.g. sub-sections holding "4" and "6" sum to 10.
         */
        private String question_count;
        /**
         * Kept as a raw String with no allowed values defined here, so a caller comparing it must
         * use equals, not ==.
         */
        private String error_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(String question_count) {
            this.question_count = question_count;
        }

        public String getError_type() {
            return error_type;
        }

        public void setError_type(String error_type) {
            this.error_type = error_type;
        }
    }
}
