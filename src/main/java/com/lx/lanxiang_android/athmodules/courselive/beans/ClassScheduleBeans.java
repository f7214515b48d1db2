/*
 * Represents a response envelope with an int status, a message and a list of DataBean entries,
 * each a short course summary with identifiers, name, picture, times, hours, price, teacher text,
 * counts and group-buy fields. Every DataBean field is a String, so counts, prices and modes need
 * parsing before any arithmetic or comparison. The classes only store values and apply no defaults
 * or validation.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

public class ClassScheduleBeans {

    private int status;
    private String message;
    /**
     * Null until set, and it may also be empty. Callers should handle both cases before iterating
     * or indexing into the list.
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
     * A reduced version of the course record in BigClassBeans.DataBean, with matching field names
     * but all fields typed String. Copying between the two classes therefore needs conversions for
     * group_buy_mode, sales_count and total_count.
     */
    public static class DataBean {

        private String id;
        private String pid;
        private String course_name;
        private String list_pic;
        /**
         * begin_time and end_time are stored as given. Nothing here parses them or checks that the
         * start comes before the end.
         */
        private String begin_time;
        private String end_time;
        private String course_hour;
        private String price_disc;
        private String teachers_intro;
        /**
         * A String here, unlike the int in BigClassBeans. A null or non-numeric value must be
         * handled before parsing it, for example with Integer.parseInt.
         */
        private String sales_count;
        private String total_count;
        private String price;
        private String group_buy_mode;
        private String course_type;
        private String group_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getList_pic() {
            return list_pic;
        }

        public void setList_pic(String list_pic) {
            this.list_pic = list_pic;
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

        public String getCourse_hour() {
            return course_hour;
        }

        public void setCourse_hour(String course_hour) {
            this.course_hour = course_hour;
        }

        public String getPrice_disc() {
            return price_disc;
        }

        public void setPrice_disc(String price_disc) {
            this.price_disc = price_disc;
        }

        public String getTeachers_intro() {
            return teachers_intro;
        }

        public void setTeachers_intro(String teachers_intro) {
            this.teachers_intro = teachers_intro;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGroup_buy_mode() {
            return group_buy_mode;
        }

        public void setGroup_buy_mode(String group_buy_mode) {
            this.group_buy_mode = group_buy_mode;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }
    }
}
