/*
 * Holds the report reply: status, message and data wrapping a list of reports, each an id, a title
 * and a URL. A caller reaches a report through getData(), getReport_list() and an index, guarding
 * the first two against null.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The monthly study reports.
 */
public class StudentReportBeans {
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
        private List<ReportListBean> report_list;

        public List<ReportListBean> getReport_list() {
            return report_list;
        }

        public void setReport_list(List<ReportListBean> report_list) {
            this.report_list = report_list;
        }

        public static class ReportListBean {
            private String id;
            private String title;
            /**
             * Kept as a String exactly as set; nothing here parses it or checks that it is a
             * well-formed link.
             */
            private String url;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
