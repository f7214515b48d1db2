/*
 * Parses one page of the course list: status and message, then data as a bare list of course
 * entries. Each entry has the course id and name, list picture, teacher intro, a card tag, times,
 * prices, counts and a trial flag, all as text. Callers that sort or compare prices or counts must
 * parse them first, since "10" sorts before "9" as text. fastjson maps keys to accessor names, and
 * keys it has no field for are dropped.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** One page of the course catalogue (api/course/getCourseList, api/course/searchCourse). */
public class CourseListBeans {

    private int status;
    private String message;
    /**
     * Null when the answer has no data key; an empty JSON array gives an empty list.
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

        /**
         * The course id, kept as text exactly as sent.
         */
        private String id;
        private String course_name;
        private String group_status;
        private String list_pic;
        private String teachers_intro;
        private String card_tag;
        /**
         * Kept as raw text; the bean does not parse what it holds, so any structure inside is the
         * caller's to read.
         */
        private String ex_json;
        /**
         * begin_time and end_time are stored as sent, with no parsing or time zone applied here.
         */
        private String begin_time;
        private String end_time;
        /**
         * price, price_disc and fav_price_before are three separate texts. The bean does no
         * arithmetic between them, so the caller decides which one to show.
         */
        private String price;
        private String price_disc;
        private String fav_price_before;
        /**
         * sales_count and total_count are also text, and a missing key leaves null rather than
         * "0".
         */
        private String sales_count;
        private String total_count;
        private String trial_study;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }

        public String getList_pic() {
            return list_pic;
        }

        public void setList_pic(String list_pic) {
            this.list_pic = list_pic;
        }

        public String getTeachers_intro() {
            return teachers_intro;
        }

        public void setTeachers_intro(String teachers_intro) {
            this.teachers_intro = teachers_intro;
        }

        public String getCard_tag() {
            return card_tag;
        }

        public void setCard_tag(String card_tag) {
            this.card_tag = card_tag;
        }

        public String getEx_json() {
            return ex_json;
        }

        public void setEx_json(String ex_json) {
            this.ex_json = ex_json;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_disc() {
            return price_disc;
        }

        public void setPrice_disc(String price_disc) {
            this.price_disc = price_disc;
        }

        public String getFav_price_before() {
            return fav_price_before;
        }

        public void setFav_price_before(String fav_price_before) {
            this.fav_price_before = fav_price_before;
        }

        public String getSales_count() {
            return sales_count;
        }

        public void setSales_count(String sales_count) {
            this.sales_count = sales_count;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getTrial_study() {
            return trial_study;
        }

        public void setTrial_study(String trial_study) {
            this.trial_study = trial_study;
        }
    }
}
