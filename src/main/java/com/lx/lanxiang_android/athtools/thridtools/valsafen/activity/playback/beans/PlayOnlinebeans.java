/*
 * Models a status/message/data response whose data is a list of lesson records, each with a course
 * name, times, ids, status strings and three int counters. The int fields course_total_time,
 * last_position_time and play_ratio read 0 when never set; the rest are Strings and read null. The
 * getters and setters do no conversion or checking, so any parsing of times, flags or the
 * file_json text is left to callers.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans;

import java.util.List;

public class PlayOnlinebeans  {

    private String message;
    /**
     * Reads 0 when never set, the same value the fragment's handlers take as success.
     */
    private int status;
    /**
     * Null until setData is called; an empty list and a missing one are different states for
     * callers.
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested so a record can be created without an enclosing PlayOnlinebeans instance.
     */
    public static class DataBean {

        /**
         * begin_time, end_time and last_time are kept as text in whatever form they arrive;
         * nothing here parses them or checks that begin_time precedes end_time.
         */
        private String begin_time;
        private String comment_count;
        private String comment_score;
        private String course_hour;
        private String course_name;
        /**
         * An int, so a record without this value reads 0 rather than null, indistinguishable from
         * a real zero.
         */
        private int course_total_time;
        private String end_time;
        /**
         * Raw text despite the name; nothing here parses it, so callers must decode it and handle
         * malformed input.
         */
        private String file_json;
        private String group_status;
        private String id;
        private String is_dianbo;
        /**
         * Also an int defaulting to 0; no check ties it to course_total_time, so it may exceed it.
         */
        private int last_position_time;
        private String last_time;
        private String paper_id;
        private String pid;
        /**
         * No range is enforced; setPlay_ratio stores any int, including negatives.
         */
        private int play_ratio;
        private String room_type;
        private String teachers_intro;
        private String trial_study;
        private String zhibo_status;
        private String zhibo_url;

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getComment_score() {
            return comment_score;
        }

        public void setComment_score(String comment_score) {
            this.comment_score = comment_score;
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

        public int getCourse_total_time() {
            return course_total_time;
        }

        public void setCourse_total_time(int course_total_time) {
            this.course_total_time = course_total_time;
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

        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_dianbo() {
            return is_dianbo;
        }

        public void setIs_dianbo(String is_dianbo) {
            this.is_dianbo = is_dianbo;
        }

        public int getLast_position_time() {
            return last_position_time;
        }

        public void setLast_position_time(int last_position_time) {
            this.last_position_time = last_position_time;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getPlay_ratio() {
            return play_ratio;
        }

        public void setPlay_ratio(int play_ratio) {
            this.play_ratio = play_ratio;
        }

        public String getRoom_type() {
            return room_type;
        }

        public void setRoom_type(String room_type) {
            this.room_type = room_type;
        }

        public String getTeachers_intro() {
            return teachers_intro;
        }

        public void setTeachers_intro(String teachers_intro) {
            this.teachers_intro = teachers_intro;
        }

        public String getTrial_study() {
            return trial_study;
        }

        public void setTrial_study(String trial_study) {
            this.trial_study = trial_study;
        }

        public String getZhibo_status() {
            return zhibo_status;
        }

        public void setZhibo_status(String zhibo_status) {
            this.zhibo_status = zhibo_status;
        }

        public String getZhibo_url() {
            return zhibo_url;
        }

        public void setZhibo_url(String zhibo_url) {
            this.zhibo_url = zhibo_url;
        }
    }
}
