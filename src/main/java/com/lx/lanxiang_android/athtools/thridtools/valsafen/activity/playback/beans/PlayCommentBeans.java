/*
 * Models a status/message/data response whose data is a single comment record on a course, with
 * every record value stored as a String. Unlike PlayBeans, getters here return the stored value as
 * is, so any field never set comes back as null and callers must check for it.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans;

public class PlayCommentBeans {

    /**
     * Null until setData is called; a caller must check it before reading any comment field.
     */
    private DataBean data;
    private String message;
    /**
     * Reads 0 when never set, which is the value the fragment's response handlers treat as
     * success, so an unset status cannot be told from a successful one.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Static so it can be created without an enclosing PlayCommentBeans, which reflective bean
     * binding needs.
     */
    public static class DataBean {

        /**
         * Every field is a String, including comment_score, comment_weight and update_count, so a
         * value wanted as a number must be parsed by the caller and may fail to parse.
         */
        private String can_update;
        private String comment_score;
        private String comment_weight;
        private String content;
        private String course_id;
        private String course_name;
        private String create_time;
        /**
         * id, course_id, pid, teacher_id and user_id are separate values; nothing here derives or
         * cross-checks one from another.
         */
        private String id;
        private String label_set;
        private String pid;
        private String show_status;
        private String teacher_id;
        private String update_count;
        private String update_time;
        private String user_id;
        /**
         * user_nickname is stored as given, with no trimming, escaping or length check.
         */
        private String user_nickname;
        private String zhibo_url;
        /**
         * zhibo_url_md5 is held apart from zhibo_url; no setter recomputes or compares it, so
         * setting one leaves the other unchanged.
         */
        private String zhibo_url_md5;

        /**
         * Returns the raw string, so null and empty stay distinct to the caller.
         */
        public String getCan_update() {
            return can_update;
        }

        public void setCan_update(String can_update) {
            this.can_update = can_update;
        }

        public String getComment_score() {
            return comment_score;
        }

        public void setComment_score(String comment_score) {
            this.comment_score = comment_score;
        }

        public String getComment_weight() {
            return comment_weight;
        }

        public void setComment_weight(String comment_weight) {
            this.comment_weight = comment_weight;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel_set() {
            return label_set;
        }

        public void setLabel_set(String label_set) {
            this.label_set = label_set;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getShow_status() {
            return show_status;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getUpdate_count() {
            return update_count;
        }

        public void setUpdate_count(String update_count) {
            this.update_count = update_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getZhibo_url() {
            return zhibo_url;
        }

        public void setZhibo_url(String zhibo_url) {
            this.zhibo_url = zhibo_url;
        }

        public String getZhibo_url_md5() {
            return zhibo_url_md5;
        }

        public void setZhibo_url_md5(String zhibo_url_md5) {
            this.zhibo_url_md5 = zhibo_url_md5;
        }
    }
}
