/*
 * Holds one course-play record as plain fields, each with its own getter and setter and no logic
 * tying fields together. It implements Serializable, and every field is a String or an int, so a
 * whole record can be written and read back through Java serialization without custom handling.
 * About half of the String getters turn a null field into "", while the rest return null as
 * stored. Callers must know which kind a getter is before calling string methods on its result.
 * Setters store values as given, with no checks or conversion.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import java.io.Serializable;

/**
 * Describe:课程信息
 */

public class CoursePlayBean implements Serializable{
    /**
     * Times, counts, scores and ids are kept as text, and nothing in this class parses them, so
     * any numeric or date conversion is left to callers.
     */
    private String begin_time ;
    private String col_second_title ;
    private String comment_count ;
    private String comment_score ;
    private String course_hour ;
    private String course_name ;
    /**
     * As an int, this field reads 0 until set, so "never set" and an explicit 0 look the same.
     */
    private int current_id ;
    private String delivery_code ;
    private String end_time ;
    /**
     * Stored as raw text only; this class never parses it, and its getter returns null unchanged
     * when it was never set.
     */
    private String file_json ;
    private String group_status ;
    private String id ;
    private String is_allow_hands_up ;
    private String is_col_course ;
    private String is_dianbo ;
    private String is_last_play ;
    private String is_share_video ;
    /**
     * Unlike the String flags starting with is_, this one is an int, so callers compare it with
     * numbers rather than strings; it defaults to 0 until set.
     */
    private int is_set_play_remind ;
    private String last_position_time ;
    private String notice_red_dot ;
    private String paper_id ;
    private String parent_course_name ;
    private String pid ;
    private String play_ratio ;
    private String red_dot_file_ids ;
    private String room_type ;
    private String stage_seg_id ;
    private String stage_seg_name ;
    private String subject_seg_id ;
    private String subject_seg_name ;
    /**
     * Another int that defaults to 0; no range is enforced here or in its setter.
     */
    private int switch_flag ;
    private String teachers_intro ;
    private String time_tips ;
    private String trial_study ;
    private String valid_off_time ;
    private String zhibo_status ;
    private String zhibo_url ;


    /**
     * Returns the field unchanged, so the result is null when the value was never set; getEnd_time
     * behaves the same.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public String getCol_second_title() {
        // Null becomes "" here, so a caller can call length() or equals() on the result without a
        // null check; for example, an unset title gives length 0 rather than a
        // NullPointerException.
        return col_second_title==null?"":col_second_title;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getComment_score() {
        return comment_score;
    }

    public String getCourse_hour() {
        return course_hour;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getCurrent_id() {
        return current_id;
    }

    public String getDelivery_code() {
        return delivery_code==null?"":delivery_code;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFile_json() {
        return file_json;
    }

    public String getGroup_status() {
        return group_status;
    }

    /**
     * getId returns null as stored, unlike the getters nearby that map null to "", so callers
     * comparing ids must guard against null.
     */
    public String getId() {
        return id;
    }

    public String getIs_allow_hands_up() {
        return is_allow_hands_up==null?"":is_allow_hands_up;
    }

    public String getIs_col_course() {
        return is_col_course==null?"":is_col_course;
    }

    /**
     * Because null is mapped to "", a flag that was never set and one set to "" return the same
     * value and cannot be told apart through this getter.
     */
    public String getIs_dianbo() {
        return is_dianbo==null?"":is_dianbo;
    }

    public String getIs_last_play() {
        return is_last_play==null?"":is_last_play;
    }

    public int getIs_set_play_remind() {
        return is_set_play_remind;
    }

    public String getIs_share_video() {
        return is_share_video==null?"":is_share_video;
    }

    /**
     * Returns "" when unset, so a caller that parses this as a number must handle "" as well as
     * digits, or the parse fails.
     */
    public String getLast_position_time() {
        return last_position_time==null?"":last_position_time;
    }

    public String getNotice_red_dot() {
        return notice_red_dot==null?"":notice_red_dot;
    }

    /**
     * Returns null as stored; getPid, getStage_seg_id, getSubject_seg_id and the two name getters
     * below it follow the same rule.
     */
    public String getPaper_id() {
        return paper_id;
    }

    public String getParent_course_name() {
        return parent_course_name==null?"":parent_course_name;
    }

    public String getPid() {
        return pid;
    }

    public String getPlay_ratio() {
        return play_ratio==null?"":play_ratio;
    }

    public String getRed_dot_file_ids() {
        return red_dot_file_ids==null?"":red_dot_file_ids;
    }

    public String getRoom_type() {
        return room_type==null?"":room_type;
    }

    public String getStage_seg_id() {
        return stage_seg_id;
    }

    public String getStage_seg_name() {
        return stage_seg_name;
    }

    public String getSubject_seg_id() {
        return subject_seg_id;
    }

    public String getSubject_seg_name() {
        return subject_seg_name;
    }

    public int getSwitch_flag() {
        return switch_flag;
    }

    public String getTeachers_intro() {
        return teachers_intro;
    }

    public String getTime_tips() {
        return time_tips==null?"":time_tips;
    }

    public String getTrial_study() {
        return trial_study==null?"":trial_study;
    }

    /**
     * Null becomes "", so an empty result can mean either "never set" or a value that was actually
     * empty.
     */
    public String getValid_off_time() {
        return valid_off_time==null?"":valid_off_time;
    }

    public String getZhibo_status() {
        // Returns null unchanged, unlike getTime_tips and getTrial_study above it; the same holds
        // for getZhibo_url.
        return zhibo_status;
    }

    public String getZhibo_url() {
        return zhibo_url;
    }

    /**
     * Each setter stores the reference exactly as passed, including null. On a field whose getter
     * maps null, such as col_second_title, a later read then yields ""; on the other fields it
     * yields null.
     */
    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCol_second_title(String col_second_title) {
        this.col_second_title = col_second_title;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public void setCourse_hour(String course_hour) {
        this.course_hour = course_hour;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    /**
     * No check is made on the int, so any value, negative ones included, is stored as is.
     */
    public void setCurrent_id(int current_id) {
        this.current_id = current_id;
    }

    public void setDelivery_code(String delivery_code) {
        this.delivery_code = delivery_code;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFile_json(String file_json) {
        this.file_json = file_json;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_allow_hands_up(String is_allow_hands_up) {
        this.is_allow_hands_up = is_allow_hands_up;
    }

    public void setIs_col_course(String is_col_course) {
        this.is_col_course = is_col_course;
    }

    public void setIs_dianbo(String is_dianbo) {
        this.is_dianbo = is_dianbo;
    }

    public void setIs_last_play(String is_last_play) {
        this.is_last_play = is_last_play;
    }

    /**
     * Takes an int, so the matching getter never returns null, unlike the String flags set nearby.
     */
    public void setIs_set_play_remind(int is_set_play_remind) {
        this.is_set_play_remind = is_set_play_remind;
    }

    public void setIs_share_video(String is_share_video) {
        this.is_share_video = is_share_video;
    }

    public void setLast_position_time(String last_position_time) {
        this.last_position_time = last_position_time;
    }

    public void setNotice_red_dot(String notice_red_dot) {
        this.notice_red_dot = notice_red_dot;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public void setParent_course_name(String parent_course_name) {
        this.parent_course_name = parent_course_name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlay_ratio(String play_ratio) {
        this.play_ratio = play_ratio;
    }

    public void setRed_dot_file_ids(String red_dot_file_ids) {
        this.red_dot_file_ids = red_dot_file_ids;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setStage_seg_id(String stage_seg_id) {
        this.stage_seg_id = stage_seg_id;
    }

    public void setStage_seg_name(String stage_seg_name) {
        this.stage_seg_name = stage_seg_name;
    }

    public void setSubject_seg_id(String subject_seg_id) {
        this.subject_seg_id = subject_seg_id;
    }

    public void setSubject_seg_name(String subject_seg_name) {
        this.subject_seg_name = subject_seg_name;
    }

    public void setSwitch_flag(int switch_flag) {
        this.switch_flag = switch_flag;
    }

    public void setTeachers_intro(String teachers_intro) {
        this.teachers_intro = teachers_intro;
    }

    public void setTime_tips(String time_tips) {
        this.time_tips = time_tips;
    }

    public void setTrial_study(String trial_study) {
        this.trial_study = trial_study;
    }

    public void setValid_off_time(String valid_off_time) {
        this.valid_off_time = valid_off_time;
    }

    public void setZhibo_status(String zhibo_status) {
        this.zhibo_status = zhibo_status;
    }

    /**
     * This is the last setter. Setting every field through these setters and reading it back
     * through the getters returns the same values, except where a getter maps null to "".
     */
    public void setZhibo_url(String zhibo_url) {
        this.zhibo_url = zhibo_url;
    }
}
