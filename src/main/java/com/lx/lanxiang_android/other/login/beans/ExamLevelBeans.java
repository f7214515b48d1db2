/*
 * Pairs an exam-type label with an integer index, keeping the label and its position together in
 * one object.
 */
package com.lx.lanxiang_android.other.login.beans;

public class ExamLevelBeans {
    private String item;//考试类型
    private int position;//下标
    public String getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setPosition(int position) {
        this.position = position;
    }



}
