/*
 * Holds the mock exams the user has entered: a status and one entry per paper, with its id, title
 * and hand-in flag. All entry fields are text.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.util.List;

/**
 * The mock exams the user has entered; is_submit "1" once handed in.
 */
public class DoneBeans {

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

        /**
         * Id of the paper, used to match these entries against the mock exam list.
         */
        private String paper_id;
        private String paper_title;
        /**
         * Compared as the string "1"; any other value, including null, means not handed in.
         */
        private String is_submit;

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getPaper_title() {
            return paper_title;
        }

        public void setPaper_title(String paper_title) {
            this.paper_title = paper_title;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }
    }
}
