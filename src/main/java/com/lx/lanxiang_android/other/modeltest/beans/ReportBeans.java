/*
 * Per-question report record with sixteen fields. It has the same names as AnalyzeBeans plus
 * item_id, but ten of the fields are int rather than String. The int fields start at 0 and the
 * String ones at null; setters store values unchanged with no validation. No method combines or
 * checks the counters against count, so any relation between them is up to the code that fills the
 * object.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

public class ReportBeans {

    private int a_count;
    private String answer;
    private int b_count;
    private int c_count;
    private int count;
    private int d_count;
    /**
     * duration is an int here, unlike the String of the same name in AnalyzeBeans, so text input
     * must be parsed before it is set.
     */
    private int duration;
    private int e_count;
    private int error_count;
    private int f_count;
    /**
     * item_id exists only in this type among the report-style beans.
     */
    private String item_id;
    private String orders;
    private String question_id;
    /**
     * result is numeric here; AnalyzeBeans holds the same name as text.
     */
    private int result;
    private String type;
    private String user_score;

    public int getA_count() {
        return a_count;
    }

    public void setA_count(int a_count) {
        this.a_count = a_count;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getB_count() {
        return b_count;
    }

    public void setB_count(int b_count) {
        this.b_count = b_count;
    }

    public int getC_count() {
        return c_count;
    }

    public void setC_count(int c_count) {
        this.c_count = c_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getD_count() {
        return d_count;
    }

    public void setD_count(int d_count) {
        this.d_count = d_count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getE_count() {
        return e_count;
    }

    public void setE_count(int e_count) {
        this.e_count = e_count;
    }

    public int getError_count() {
        return error_count;
    }

    public void setError_count(int error_count) {
        this.error_count = error_count;
    }

    public int getF_count() {
        return f_count;
    }

    public void setF_count(int f_count) {
        this.f_count = f_count;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }
}
