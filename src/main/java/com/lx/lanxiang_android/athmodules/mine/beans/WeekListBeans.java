/*
 * Holds the answer listing past weeks: a status and message beside a data object. Its report_list
 * has one entry per week, each with begin and end dates as strings and an integer study_status.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The user's past weeks against the plan; study_status 0 is a week that missed it.
 */
public class WeekListBeans {
    private DataBean data;
    private int status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Null when the answer omits the list, so callers must check it before iterating.
         */
        private List<ReportListBean> report_list;

        public List<ReportListBean> getReport_list() {
            return report_list;
        }

        public void setReport_list(List<ReportListBean> report_list) {
            this.report_list = report_list;
        }

        public static class ReportListBean {
            /**
             * Dates stay as text exactly as received; nothing parses or sorts them, so the order
             * is the server's.
             */
            private String date_begin;
            private String date_end;
            /**
             * Defaults to 0 when the field is missing, and that reads the same as a week that
             * missed the plan.
             */
            private int study_status;

            public String getDate_begin() {
                return date_begin;
            }

            public void setDate_begin(String date_begin) {
                this.date_begin = date_begin;
            }

            public String getDate_end() {
                return date_end;
            }

            public void setDate_end(String date_end) {
                this.date_end = date_end;
            }

            public int getStudy_status() {
                return study_status;
            }

            public void setStudy_status(int study_status) {
                this.study_status = study_status;
            }
        }
    }
}
