/*
 * Holds a response made of a status code, a message and a data object whose only content is a list
 * of course entries. UpperBeans wraps DataBean, which wraps a list of ParentCourseListBean. Every
 * level is filled and read only through getters and setters, which store and return references
 * without copying or checking. Nothing is validated, so an unset field reads as null, or 0 for
 * status.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.beans;

import java.util.List;

/**
 * The three fields are set independently, and nothing here ties a non-null data to any particular
 * status value.
 */
public class UpperBeans {

    private DataBean data;
    private String message;
    /**
     * Primitive int, so an unset status reads as 0 and cannot be told apart from an explicit 0.
     */
    private int status;

    /**
     * Returns null until setData has been called, so chained calls such as
     * getData().getParent_course_list() need a null check at each step.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the given reference as is, so later changes to that DataBean show through getData;
     * passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared static, so instances exist without an enclosing UpperBeans and need only the
     * implicit no-argument constructor.
     */
    public static class DataBean {
        /**
         * Holds the caller's list itself, not a copy; it stays null when never set and may also be
         * empty, so code that iterates it must handle both cases.
         */
        private List<ParentCourseListBean> parent_course_list;

        public List<ParentCourseListBean> getParent_course_list() {
            return parent_course_list;
        }

        /**
         * Because the list is stored by reference, adding to or removing from it after this call
         * changes what getParent_course_list returns.
         */
        public void setParent_course_list(List<ParentCourseListBean> parent_course_list) {
            this.parent_course_list = parent_course_list;
        }

        /**
         * One course entry of twenty-six String fields, each with its own getter and setter; no
         * field is derived from another, so values such as price and price_disc are never checked
         * against each other here.
         */
        public static class ParentCourseListBean {

            /**
             * Every field is a String, including those named for times, prices and counts, so any
             * comparison or arithmetic needs parsing by the caller; compared as text, "100" sorts
             * before "99" because the first characters are compared, '1' before '9'.
             */
            private String begin_time;
            private String card_tag;
            private String course_hour;
            private String course_name;
            private String course_type;
            private String end_time;
            private String ex_json;
            private String fav_price_before;
            private String fav_price_conf;
            private String group_buy_mode;
            private String group_status;
            private String id;
            private String is_root_course;
            private String list_pic;
            private String off_sale_time;
            private String on_sale_time;
            private String pid;
            private String price;
            private String price_disc;
            private String sales_count;
            /**
             * Kept as a single String; nothing here splits it into separate ids.
             */
            private String sub_course_ids;
            private String system_id;
            private String teachers_intro;
            private String total_count;
            private String trial_study;
            private String valid_off_time;

            /**
             * Getters return the stored value unchanged, so each yields null for a field that was
             * never set.
             */
            public String getBegin_time() {
                return begin_time;
            }

            public String getCard_tag() {
                return card_tag;
            }

            public String getCourse_hour() {
                return course_hour;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_type() {
                return course_type;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getEx_json() {
                return ex_json;
            }

            public String getFav_price_before() {
                return fav_price_before;
            }

            public String getFav_price_conf() {
                return fav_price_conf;
            }

            public String getGroup_buy_mode() {
                return group_buy_mode;
            }

            public String getGroup_status() {
                return group_status;
            }

            public String getId() {
                return id;
            }

            public String getIs_root_course() {
                return is_root_course;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getOff_sale_time() {
                return off_sale_time;
            }

            public String getOn_sale_time() {
                return on_sale_time;
            }

            public String getPid() {
                return pid;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_disc() {
                return price_disc;
            }

            public String getSales_count() {
                return sales_count;
            }

            public String getSub_course_ids() {
                return sub_course_ids;
            }

            public String getSystem_id() {
                return system_id;
            }

            public String getTeachers_intro() {
                return teachers_intro;
            }

            public String getTotal_count() {
                return total_count;
            }

            public String getTrial_study() {
                return trial_study;
            }

            public String getValid_off_time() {
                return valid_off_time;
            }

            /**
             * Setters overwrite without validation; an empty string, null or malformed value is
             * stored exactly as given.
             */
            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setCard_tag(String card_tag) {
                this.card_tag = card_tag;
            }

            public void setCourse_hour(String course_hour) {
                this.course_hour = course_hour;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setEx_json(String ex_json) {
                this.ex_json = ex_json;
            }

            public void setFav_price_before(String fav_price_before) {
                this.fav_price_before = fav_price_before;
            }

            public void setFav_price_conf(String fav_price_conf) {
                this.fav_price_conf = fav_price_conf;
            }

            public void setGroup_buy_mode(String group_buy_mode) {
                this.group_buy_mode = group_buy_mode;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_root_course(String is_root_course) {
                this.is_root_course = is_root_course;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setOff_sale_time(String off_sale_time) {
                this.off_sale_time = off_sale_time;
            }

            public void setOn_sale_time(String on_sale_time) {
                this.on_sale_time = on_sale_time;
            }

            /**
             * id and pid are separate fields with no link enforced here; setting one never touches
             * the other.
             */
            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrice_disc(String price_disc) {
                this.price_disc = price_disc;
            }

            public void setSales_count(String sales_count) {
                this.sales_count = sales_count;
            }

            public void setSub_course_ids(String sub_course_ids) {
                this.sub_course_ids = sub_course_ids;
            }

            public void setSystem_id(String system_id) {
                this.system_id = system_id;
            }

            public void setTeachers_intro(String teachers_intro) {
                this.teachers_intro = teachers_intro;
            }

            public void setTotal_count(String total_count) {
                this.total_count = total_count;
            }

            public void setTrial_study(String trial_study) {
                this.trial_study = trial_study;
            }

            /**
             * Accessor names mirror the snake_case field names, so renaming either side breaks any
             * getter- or setter-based property lookup that relies on that match.
             */
            public void setValid_off_time(String valid_off_time) {
                this.valid_off_time = valid_off_time;
            }
        }
    }
}
