/*
 * Holds one course entry as a flat record of text fields plus one int, with a getter and setter
 * for each and no other behaviour. Eleven getters, among them begin_time, ex_json and
 * delivery_time, return an empty string when the field is null. The rest, including end_time,
 * course_id, kd100_data and kd100_state, return null as stored. Callers can skip null checks only
 * for those eleven, and there they cannot tell an unset value from a real empty one.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

public class MyCourseItemBeans{
    private String tags;
    private String course_name;
    private String pic_url;
    private String order_id;
    private String course_hour;
    private String subject;
    private String group_status;
    private String teacher_intro;
    /**
     * top_weight and follow_weight are text, so ordering by them needs parsing, since string
     * comparison puts "10" before "9". getFollow_weight returns "" when unset, which still fails a
     * numeric parse.
     */
    private String top_weight;
    private String course_id;
    /**
     * Unlike begin_time, whose getter substitutes "", this getter passes null through, so code
     * treating both times alike must null-check end_time.
     */
    private String end_time;
    private String kd100_data;
    private String kd100_state;
    private String wx_img;
    private String exam_type;
    private String delivery_code;
    private String delivery_time;

    /**
     * Returns "" for a null field so the result can go straight to string methods; callers that
     * need a real value should test isEmpty().
     */
    public String getWx_img() {
        return wx_img==null?"":wx_img;
    }

    public void setWx_img(String wx_img) {
        this.wx_img = wx_img;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCourse_hour() {
        return course_hour;
    }

    public void setCourse_hour(String course_hour) {
        this.course_hour = course_hour;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGroup_status() {
        return group_status;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public void setTeacher_intro(String teacher_intro) {
        this.teacher_intro = teacher_intro;
    }

    public String getTop_weight() {
        return top_weight;
    }

    public void setTop_weight(String top_weight) {
        this.top_weight = top_weight;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    private String exam_level;
    private String follow_weight;
    /**
     * The only int field; it reads 0 when never set, so 0 cannot be told from an absent value.
     */
    private int switch_flag;



    /**
     * attrs and attrs_dict hold text whose structure this class does not define. Their getters
     * return "" when unset, so any parser fed the result must accept an empty string.
     */
    private String attrs;
    private String ex_json;
    private String qq_group_key_android;
    private String attrs_dict;
    private String show_notice;
    private String student_group_type;
    /**
     * A flag kept as text. getIs_expired returns "" when unset, so an equals test against a
     * specific value is false rather than throwing in that case.
     */
    private String is_expired;
    private String begin_time;

    public String getKd100_data() {
        return kd100_data;
    }

    public void setKd100_data(String kd100_data) {
        this.kd100_data = kd100_data;
    }

    public String getKd100_state() {
        return kd100_state;
    }

    public void setKd100_state(String kd100_state) {
        this.kd100_state = kd100_state;
    }

    public String getExam_level() {
        return exam_level;
    }

    public void setExam_level(String exam_level) {
        this.exam_level = exam_level;
    }

    public String getFollow_weight() {
        return follow_weight==null?"":follow_weight;
    }

    public void setFollow_weight(String follow_weight) {
        this.follow_weight = follow_weight;
    }

    public int getSwitch_flag() {
        return switch_flag;
    }

    public void setSwitch_flag(int switch_flag) {
        this.switch_flag = switch_flag;
    }

    public String getAttrs() {
        return attrs==null?"":attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getEx_json() {
        return ex_json==null?"":ex_json;
    }

    public void setEx_json(String ex_json) {
        this.ex_json = ex_json;
    }

    public String getQq_group_key_android() {
        return qq_group_key_android==null?"":qq_group_key_android;
    }

    public void setQq_group_key_android(String qq_group_key_android) {
        this.qq_group_key_android = qq_group_key_android;
    }

    public String getAttrs_dict() {
        return attrs_dict==null?"":attrs_dict;
    }

    public void setAttrs_dict(String attrs_dict) {
        this.attrs_dict = attrs_dict;
    }

    public String getShow_notice() {
        return show_notice==null?"":show_notice;
    }

    public void setShow_notice(String show_notice) {
        this.show_notice = show_notice;
    }

    public String getStudent_group_type() {
        return student_group_type==null?"":student_group_type;
    }

    public void setStudent_group_type(String student_group_type) {
        this.student_group_type = student_group_type;
    }

    public String getIs_expired() {
        return is_expired==null?"":is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getBegin_time() {
        return begin_time==null?"":begin_time;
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

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getDelivery_code() {
        return delivery_code;
    }

    public void setDelivery_code(String delivery_code) {
        this.delivery_code = delivery_code;
    }

    /**
     * Null-safe, while getDelivery_code is not, so the two delivery fields need different null
     * handling.
     */
    public String getDelivery_time() {
        return delivery_time==null?"":delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

}
