/*
 * Three strings read and written as given. show_type is not checked against any set of values
 * here, so code that renders field_con must cope with a show_type it does not recognise.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * One attribute line of an exam article (title, value, how it shows).
 */
public class ExamNoteBean {
    private String field_title;
    private String field_con;
    private String show_type;

    public String getField_title() {
        return field_title;
    }

    public void setField_title(String field_title) {
        this.field_title = field_title;
    }

    public String getField_con() {
        return field_con;
    }

    public void setField_con(String field_con) {
        this.field_con = field_con;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }
}
