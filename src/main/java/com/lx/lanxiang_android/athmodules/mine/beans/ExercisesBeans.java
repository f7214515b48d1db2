/*
 * Holds a response envelope with an integer status, a message and a list of exercise records, each
 * made of string fields. Setters store references as given and getters return them, with one
 * exception: the outline title getter turns a missing value into an empty string, while every
 * other getter can return null. Unlike ExamNoticeBean, none of these classes implements
 * Serializable.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class ExercisesBeans {
    /**
     * A list rather than a single object, so an empty list and a null list are different cases for
     * callers iterating it. Null comes back when setData was never called or was given null.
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

    /**
     * Static, so instances are built on their own with the implicit no-argument constructor and
     * hold no link to an ExercisesBeans.
     */
    public static class DataBean {

        private String chapter_flag;
        private String delete_flag;
        /**
         * did_count, did_right and did_wrong are stored as separate strings and never checked
         * against each other, so no sum such as right plus wrong equalling done is kept here. For
         * example, "5", "3" and "1" are all accepted together.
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
        private String outline_id;
        private String outline_title;
        private String outline_type;
        private String question_count;
        private String score;
        private String start_time;
        private String submit_time;
        /**
         * Held apart from question_count with no link between them; setting one leaves the other
         * as it was.
         */
        private String total_count;
        private String user_id;

        public String getChapter_flag() {
            return chapter_flag;
        }

        public String getDelete_flag() {
            return delete_flag;
        }

        public String getDid_count() {
            return did_count;
        }

        public String getDid_right() {
            return did_right;
        }

        public String getDid_wrong() {
            return did_wrong;
        }

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public String getJson_file_url() {
            return json_file_url;
        }

        public String getLast_item_orders() {
            return last_item_orders;
        }

        public String getLast_orders() {
            return last_orders;
        }

        public String getOutline_id() {
            return outline_id;
        }

        /**
         * Substitutes an empty string for null so callers can append or display the title without
         * a null check. An empty string passed to the setter comes back unchanged, so "" and null
         * look the same from here.
         */
        public String getOutline_title() {
            if(outline_title == null){
                return "";
            }
            return outline_title;
        }

        public String getOutline_type() {
            return outline_type;
        }

        public String getQuestion_count() {
            return question_count;
        }

        /**
         * Kept as text, so a value like "85.5" reaches the caller unparsed.
         * Double.parseDouble("85.5") gives 85.5, but null makes it throw.
         */
        public String getScore() {
            return score;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setChapter_flag(String chapter_flag) {
            this.chapter_flag = chapter_flag;
        }

        public void setDelete_flag(String delete_flag) {
            this.delete_flag = delete_flag;
        }

        public void setDid_count(String did_count) {
            this.did_count = did_count;
        }

        public void setDid_right(String did_right) {
            this.did_right = did_right;
        }

        public void setDid_wrong(String did_wrong) {
            this.did_wrong = did_wrong;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_finished(String is_finished) {
            this.is_finished = is_finished;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public void setJson_file_url(String json_file_url) {
            this.json_file_url = json_file_url;
        }

        public void setLast_item_orders(String last_item_orders) {
            this.last_item_orders = last_item_orders;
        }

        public void setLast_orders(String last_orders) {
            this.last_orders = last_orders;
        }

        public void setOutline_id(String outline_id) {
            this.outline_id = outline_id;
        }

        /**
         * Stores null as null; the substitution happens only on read, so the field itself can
         * still be null.
         */
        public void setOutline_title(String outline_title) {
            this.outline_title = outline_title;
        }

        public void setOutline_type(String outline_type) {
            this.outline_type = outline_type;
        }

        public void setQuestion_count(String question_count) {
            this.question_count = question_count;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
