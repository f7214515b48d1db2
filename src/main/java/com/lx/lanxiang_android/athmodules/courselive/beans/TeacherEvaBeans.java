/*
 * Holds a response whose data is a list of DataBean rows. Each row carries course, teacher and
 * comment fields as strings, next to a message and an int status. The objects only store and
 * return values: nothing is parsed or checked, so unset fields stay null and status stays 0.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

//获取老师的评价列表
public class TeacherEvaBeans {

    private String message;
    private int status;
    /**
     * Unlike SearchCourseBeans and VideoKpionBeans, data here is a list and not a single object.
     * getData returns the stored reference, which is null if it was never set.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list. Its getters return fields unchanged, with no null-to-"" defaulting.
     */
    public static class DataBean {

        private String begin_time;
        private String comment_count;
        /**
         * The score and the count are both strings, so a caller has to parse them before averaging
         * or summing.
         */
        private String comment_score;
        private String course_id;
        private String course_name;
        private String end_time;
        private String exam_level;
        private String exam_type;
        private String first_subject;
        /**
         * Returned as stored and may be null, since no default is applied here.
         */
        private String pic_url;
        private String province_id;
        private String subject;
        /**
         * The teacher and course identifiers are opaque strings here; nothing checks that they
         * match any other object.
         */
        private String teacher_id;

        public String getBegin_time() {
            return begin_time;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getComment_score() {
            return comment_score;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExam_level() {
            return exam_level;
        }

        public String getExam_type() {
            return exam_type;
        }

        public String getFirst_subject() {
            return first_subject;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setComment_score(String comment_score) {
            this.comment_score = comment_score;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setExam_level(String exam_level) {
            this.exam_level = exam_level;
        }

        public void setExam_type(String exam_type) {
            this.exam_type = exam_type;
        }

        public void setFirst_subject(String first_subject) {
            this.first_subject = first_subject;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }
    }
}
