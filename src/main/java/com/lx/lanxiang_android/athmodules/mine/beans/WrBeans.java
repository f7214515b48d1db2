/*
 * Flat holder for one record with eight String fields, each reached through a getter and setter
 * named after it in snake_case. No parsing, defaults or checks happen here: every getter returns
 * exactly what its setter stored, null included, so values such as orders and duration that may
 * look numeric must be converted and null-checked by whoever reads them.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class WrBeans {

    private String id;
    private String exam_level;
    private String exam_type;
    private String user_id;
    private String question_snapshot;
    private String answer;
    private String orders;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExam_level() {
        return exam_level;
    }

    public void setExam_level(String exam_level) {
        this.exam_level = exam_level;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQuestion_snapshot() {
        return question_snapshot;
    }

    public void setQuestion_snapshot(String question_snapshot) {
        this.question_snapshot = question_snapshot;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
