/*
 * Parses the answer for one bought course into status, message and a data object of its details.
 * These cover the name, picture and teacher intro, the group and delivery fields, the flags, and
 * the keys for joining the class group. Every detail is kept as text, flags included, so callers
 * compare strings for is_col_course or show_notice rather than booleans. fastjson matches keys to
 * the accessor names, so fields must stay spelled as the JSON keys, underscores and all.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** A bought course's study details (api/course/getMyCourseInfo). */
public class CourseInfoBeans {

    private int status;
    private String message;
    /**
     * Null when the answer carries no data object, so it must be checked before any detail is
     * read.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String course_id;
        private String course_name;
        private String pic_url;
        private String group_status;
        /**
         * Text as sent by the server; the bean does not check its form.
         */
        private String delivery_code;
        private String teacher_intro;
        private String show_notice;
        private String is_col_course;
        /**
         * Only this key of its kind is mapped; fastjson drops keys in the answer that have no
         * matching field.
         */
        private String qq_group_key_android;
        private String student_group_type;
        /**
         * Kept as sent; nothing here loads or checks it.
         */
        private String wx_img;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }

        public String getDelivery_code() {
            return delivery_code;
        }

        public void setDelivery_code(String delivery_code) {
            this.delivery_code = delivery_code;
        }

        public String getTeacher_intro() {
            return teacher_intro;
        }

        public void setTeacher_intro(String teacher_intro) {
            this.teacher_intro = teacher_intro;
        }

        public String getShow_notice() {
            return show_notice;
        }

        public void setShow_notice(String show_notice) {
            this.show_notice = show_notice;
        }

        public String getIs_col_course() {
            return is_col_course;
        }

        public void setIs_col_course(String is_col_course) {
            this.is_col_course = is_col_course;
        }

        public String getQq_group_key_android() {
            return qq_group_key_android;
        }

        public void setQq_group_key_android(String qq_group_key_android) {
            this.qq_group_key_android = qq_group_key_android;
        }

        public String getStudent_group_type() {
            return student_group_type;
        }

        public void setStudent_group_type(String student_group_type) {
            this.student_group_type = student_group_type;
        }

        public String getWx_img() {
            return wx_img;
        }

        public void setWx_img(String wx_img) {
            this.wx_img = wx_img;
        }
    }
}
