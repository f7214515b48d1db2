/*
 * Maps a favourites response: a status, a message and a list of course entries. Every entry field
 * is kept as text except one boolean selection flag that the payload may not carry. Getter and
 * setter names follow each snake_case field name, so a name-based JSON mapper fills the fields
 * straight from the payload keys.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import java.util.List;

/**
 * 收藏
 */

public class CourseCollectBeans {

    /**
     * The status code is returned as is; nothing here checks it, so callers must test it before
     * trusting data.
     */
    private int status;
    private String message;
    /**
     * Stays null if the payload has no data key; callers should check before iterating.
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
     * One favourited course. Times, counts and flag-like values are all Strings, so callers
     * compare them as text or parse them first.
     */
    public static class DataBean {

        /**
         * Text id; compare it with equals, since two equal ids may be different String objects.
         */
        private String id;
        private String pid;
        private String room_type;
        private String course_hour;
        private String course_name;
        /**
         * Kept as raw JSON text. The collection adapter parses the same field on its course bean
         * as an array and uses only the first entry.
         */
        private String teachers_intro;
        private String paper_id;
        private String is_allow_hands_up;
        /**
         * Begin and end times are raw text; this class does not fix their format, so ordering or
         * arithmetic needs parsing by the caller.
         */
        private String begin_time;
        private String end_time;
        /**
         * Raw text; any structure inside is left for the caller to parse.
         */
        private String file_json;
        private String zhibo_url;
        private String is_dianbo;
        private String is_share_video;
        private String col_second_title;
        private String source_id;
        /**
         * A price kept as text; parse it before any arithmetic.
         */
        private String fav_price_before;
        private String source_module_id;
        /**
         * Kept apart from id; the two values are not tied together here.
         */
        private String fav_id;
        private String play_length;
        private String valid_off_time;
        private String time_tips;
        private String trial_study;
        private String group_status;
        /**
         * The only non-String field; it is false unless set, either by the payload or through
         * setIs_select.
         */
        private boolean is_select;

        /**
         * The getter uses the boolean bean pattern, isIs_select, so the derived property name is
         * is_select, matching the field.
         */
        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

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

        public String getRoom_type() {
            return room_type;
        }

        public void setRoom_type(String room_type) {
            this.room_type = room_type;
        }

        public String getCourse_hour() {
            return course_hour;
        }

        public void setCourse_hour(String course_hour) {
            this.course_hour = course_hour;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTeachers_intro() {
            return teachers_intro;
        }

        public void setTeachers_intro(String teachers_intro) {
            this.teachers_intro = teachers_intro;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getIs_allow_hands_up() {
            return is_allow_hands_up;
        }

        public void setIs_allow_hands_up(String is_allow_hands_up) {
            this.is_allow_hands_up = is_allow_hands_up;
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

        public String getFile_json() {
            return file_json;
        }

        public void setFile_json(String file_json) {
            this.file_json = file_json;
        }

        public String getZhibo_url() {
            return zhibo_url;
        }

        public void setZhibo_url(String zhibo_url) {
            this.zhibo_url = zhibo_url;
        }

        public String getIs_dianbo() {
            return is_dianbo;
        }

        public void setIs_dianbo(String is_dianbo) {
            this.is_dianbo = is_dianbo;
        }

        public String getIs_share_video() {
            return is_share_video;
        }

        public void setIs_share_video(String is_share_video) {
            this.is_share_video = is_share_video;
        }

        public String getCol_second_title() {
            return col_second_title;
        }

        public void setCol_second_title(String col_second_title) {
            this.col_second_title = col_second_title;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getFav_price_before() {
            return fav_price_before;
        }

        public void setFav_price_before(String fav_price_before) {
            this.fav_price_before = fav_price_before;
        }

        public String getSource_module_id() {
            return source_module_id;
        }

        public void setSource_module_id(String source_module_id) {
            this.source_module_id = source_module_id;
        }

        public String getFav_id() {
            return fav_id;
        }

        public void setFav_id(String fav_id) {
            this.fav_id = fav_id;
        }

        public String getPlay_length() {
            return play_length;
        }

        public void setPlay_length(String play_length) {
            this.play_length = play_length;
        }

        public String getValid_off_time() {
            return valid_off_time;
        }

        public void setValid_off_time(String valid_off_time) {
            this.valid_off_time = valid_off_time;
        }

        public String getTime_tips() {
            return time_tips;
        }

        public void setTime_tips(String time_tips) {
            this.time_tips = time_tips;
        }

        public String getTrial_study() {
            return trial_study;
        }

        public void setTrial_study(String trial_study) {
            this.trial_study = trial_study;
        }

        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }
    }
}
