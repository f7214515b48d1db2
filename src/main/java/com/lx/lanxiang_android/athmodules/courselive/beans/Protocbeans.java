/*
 * Models a reply with a status code, a message and one DataBean holding eleven Strings from a
 * filled form. These cover name, mobile, id card, admission card, sex, nationality_id,
 * write_score, rank, subject_id, exam_level and mianshi_method. Every value stays text, so nothing
 * is parsed or checked here. A field the reply lacks stays null, and a caller filling a form from
 * this bean must handle each null separately.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** The sign-up form the user filled in before (api/pay/getUserProtocol). */
public class Protocbeans {

    private int status;
    private String message;
    /**
     * Null until set, for example when no earlier form exists, so callers must check it before
     * reading any field.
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

        private String student_name;
        private String mobile;
        /**
         * Kept as a String, which preserves every character as received, such as leading zeros or
         * a trailing letter that a number type would lose.
         */
        private String id_card;
        private String admission_card;
        private String sex;
        /**
         * A String like EthnicBeans.NationalityBean's id, so matching it to a list entry is a text
         * comparison.
         */
        private String nationality_id;
        /**
         * Both this and rank are text; any arithmetic or ordering on them needs parsing first,
         * with null and non-numeric input handled.
         */
        private String write_score;
        private String rank;
        /**
         * Held as text, not a number; comparing it with other ids means comparing strings.
         */
        private String subject_id;
        private String exam_level;
        /**
         * Stored as a String like the rest; this class gives it no meaning or check.
         */
        private String mianshi_method;

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getAdmission_card() {
            return admission_card;
        }

        public void setAdmission_card(String admission_card) {
            this.admission_card = admission_card;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNationality_id() {
            return nationality_id;
        }

        public void setNationality_id(String nationality_id) {
            this.nationality_id = nationality_id;
        }

        public String getWrite_score() {
            return write_score;
        }

        public void setWrite_score(String write_score) {
            this.write_score = write_score;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getExam_level() {
            return exam_level;
        }

        public void setExam_level(String exam_level) {
            this.exam_level = exam_level;
        }

        public String getMianshi_method() {
            return mianshi_method;
        }

        public void setMianshi_method(String mianshi_method) {
            this.mianshi_method = mianshi_method;
        }
    }
}
