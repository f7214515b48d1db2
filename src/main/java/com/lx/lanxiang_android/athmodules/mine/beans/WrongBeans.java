/*
 * Holds one response made of a status, a message and a list of DataBean rows; each row is a set of
 * String fields with paired getters and setters named in snake_case. Values pass through
 * unchanged, except question_count, whose getter turns null into an empty string.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class WrongBeans {

    private int status;
    private String message;
    /**
     * Null until setData runs; the list given to setData is kept by reference, not copied.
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

    public static class DataBean {

        private String id;
        private String title;
        private String outline_type;
        private String outline_id;
        private String error_type;
        private String user_id;
        private String paper_id;
        /**
         * Kept as text; any numeric use needs parsing by the reader.
         */
        private String question_count;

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

        public String getOutline_type() {
            return outline_type;
        }

        public void setOutline_type(String outline_type) {
            this.outline_type = outline_type;
        }

        public String getOutline_id() {
            return outline_id;
        }

        public void setOutline_id(String outline_id) {
            this.outline_id = outline_id;
        }

        public String getError_type() {
            return error_type;
        }

        public void setError_type(String error_type) {
            this.error_type = error_type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getQuestion_count() {
            // The only getter in the file that guards against null: an unset or null
            // question_count comes back as "", so callers can use it in string calls without a
            // null check, but an empty string and a missing value then look the same.
            return question_count==null?"":question_count;
        }

        public void setQuestion_count(String question_count) {
            this.question_count = question_count;
        }
    }
}
