/*
 * Plain carrier for one chosen exam type. It holds the name shown to the user and the code that
 * identifies that type.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * The exam type picked in ExamGetActivity: its name and its code.
 */
public class ExamEventBeans {
    private String item;//考试类型
    private String coding_exam_type;//考试类型编码

    public String getCoding_exam_type() {
        return coding_exam_type;
    }

    public String getItem() {
        return item;
    }

    public void setCoding_exam_type(String coding_exam_type) {
        this.coding_exam_type = coding_exam_type;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
