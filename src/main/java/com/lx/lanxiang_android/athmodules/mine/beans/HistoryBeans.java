/*
 * Holds a list of record entries under a status code and a message, each entry being a DataBean
 * made only of String fields with paired accessors. The outer object keeps the list by reference
 * and each entry keeps its values unchanged, so a caller gets back exactly what the last setter
 * put in. No method filters, sorts or validates the entries; status and the per-entry flag fields
 * are left entirely for callers to interpret.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class HistoryBeans {
    private String message;
    private int status;
    /**
     * May be null if never set, or empty; getData returns the field directly without substituting
     * an empty list, so callers iterating it must handle both cases.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Flag-like fields such as delete_flag, is_finished and is_submit are Strings, not
         * booleans, so tests on them need string comparison, and calling equals on a null field
         * throws NullPointerException, which comparing from the literal side avoids.
         */
        private String delete_flag;
        /**
         * did_count, did_right and did_wrong are stored apart with no check that right plus wrong
         * equals count; a rate such as 8 right of 10 done needs both parsed, and a count of 0
         * either throws ArithmeticException with int division or yields NaN with double division.
         */
        private String did_count;
        private String did_right;
        private String did_wrong;
        private String duration;
        private String id;
        private String is_finished;
        private String is_submit;
        private String json_file_url;
        private String last_item_orders;
        private String last_orders;
        private String paper_id;
        private String paper_title;
        private String question_count;
        private String score;
        /**
         * start_time and submit_time are separate Strings and nothing here computes duration from
         * them, so duration can disagree with their difference.
         */
        private String start_time;
        private String submit_time;
        private String total_count;
        private String user_id;

        public String getDelete_flag() {
            return delete_flag;
        }

        public void setDelete_flag(String delete_flag) {
            this.delete_flag = delete_flag;
        }

        public String getDid_count() {
            return did_count;
        }

        public void setDid_count(String did_count) {
            this.did_count = did_count;
        }

        public String getDid_right() {
            return did_right;
        }

        public void setDid_right(String did_right) {
            this.did_right = did_right;
        }

        public String getDid_wrong() {
            return did_wrong;
        }

        public void setDid_wrong(String did_wrong) {
            this.did_wrong = did_wrong;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public void setIs_finished(String is_finished) {
            this.is_finished = is_finished;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public String getJson_file_url() {
            return json_file_url;
        }

        public void setJson_file_url(String json_file_url) {
            this.json_file_url = json_file_url;
        }

        public String getLast_item_orders() {
            return last_item_orders;
        }

        public void setLast_item_orders(String last_item_orders) {
            this.last_item_orders = last_item_orders;
        }

        public String getLast_orders() {
            return last_orders;
        }

        public void setLast_orders(String last_orders) {
            this.last_orders = last_orders;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getPaper_title() {
            return paper_title;
        }

        public void setPaper_title(String paper_title) {
            this.paper_title = paper_title;
        }

        public String getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(String question_count) {
            this.question_count = question_count;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Like every setter in this entry, stores the value as given with no trimming or
         * validation.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
