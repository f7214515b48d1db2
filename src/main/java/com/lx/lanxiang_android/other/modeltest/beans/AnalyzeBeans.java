/*
 * Plain holder for fifteen per-question text fields, each set and read through its own getter and
 * setter pair. No method converts, checks or derives anything, so a getter returns exactly the
 * string last given to its setter. Every field is null until its setter runs.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

public class AnalyzeBeans {

    /**
     * Even the counter fields are strings, so a caller doing arithmetic must parse them and handle
     * null or non-numeric text. ReportBeans keeps fields of the same names as int.
     */
    private String a_count;
    private String answer;
    private String b_count;
    private String c_count;
    private String count;
    private String d_count;
    /**
     * duration is kept as text with no unit or format enforced here; whatever string the setter
     * receives is returned unchanged.
     */
    private String duration;
    private String e_count;
    private String error_count;
    private String f_count;
    private String orders;
    private String question_id;
    private String result;
    private String type;
    private String user_score;

    public String getA_count() {
        return a_count;
    }

    public void setA_count(String a_count) {
        this.a_count = a_count;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getB_count() {
        return b_count;
    }

    public void setB_count(String b_count) {
        this.b_count = b_count;
    }

    public String getC_count() {
        return c_count;
    }

    public void setC_count(String c_count) {
        this.c_count = c_count;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getD_count() {
        return d_count;
    }

    public void setD_count(String d_count) {
        this.d_count = d_count;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getE_count() {
        return e_count;
    }

    public void setE_count(String e_count) {
        this.e_count = e_count;
    }

    public String getError_count() {
        return error_count;
    }

    public void setError_count(String error_count) {
        this.error_count = error_count;
    }

    public String getF_count() {
        return f_count;
    }

    public void setF_count(String f_count) {
        this.f_count = f_count;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * user_score stays a String here, as it does in ReportBeans, where most of the other counters
     * are int.
     */
    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }
}
