/*
 * Holds the reply listing past mock exams: a status code and one DataBean per exam, each with its
 * id, title, start time and two text flags. Nothing here computes anything; values are read back
 * exactly as they were set.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.util.List;

/**
 * Past mock exams; is_do "1" when the user took part, is_submit "1" when handed in.
 */
public class HistoryBeans {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String start_time;
        /**
         * Kept as text, so a check must compare with the string "1" and not the number 1. It is
         * null when nothing set it.
         */
        private String is_do;
        private String is_submit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getIs_do() {
            return is_do;
        }

        public void setIs_do(String is_do) {
            this.is_do = is_do;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }
    }
}
