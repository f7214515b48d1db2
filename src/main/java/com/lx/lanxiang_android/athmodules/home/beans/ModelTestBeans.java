/*
 * Models the reply listing current mock exams: a status code and one DataBean per exam, with its
 * id, title, type, a JSON file address and five times. The times stay as strings. Comparing one
 * with the clock means parsing it and scaling seconds to milliseconds; for example, "1000" becomes
 * 1000000L before it is compared with System.currentTimeMillis().
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.util.List;

/**
 * The current mock exams; times are Unix seconds as text.
 */
public class ModelTestBeans {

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
        private String type;
        /**
         * Address of the exam's question file, stored exactly as given; it is not resolved against
         * any server base here.
         */
        private String json_file_url;
        /**
         * Five phases of one exam are kept as separate text fields. Nothing here enforces their
         * order, for example that start_time is not after end_time.
         */
        private String appoint_time;
        private String enter_time;
        private String start_time;
        private String end_time;
        private String deadline_time;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJson_file_url() {
            return json_file_url;
        }

        public void setJson_file_url(String json_file_url) {
            this.json_file_url = json_file_url;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public void setAppoint_time(String appoint_time) {
            this.appoint_time = appoint_time;
        }

        public String getEnter_time() {
            return enter_time;
        }

        public void setEnter_time(String enter_time) {
            this.enter_time = enter_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getDeadline_time() {
            return deadline_time;
        }

        public void setDeadline_time(String deadline_time) {
            this.deadline_time = deadline_time;
        }
    }
}
