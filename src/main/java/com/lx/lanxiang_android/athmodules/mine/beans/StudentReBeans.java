/*
 * Holds a decoded message-count reply with three levels. A status/message wrapper holds a data
 * object with its own msg_count and read_status plus a sub object, and the sub object holds two
 * lists of per-course and per-report entries that repeat the same pair. Each level stores its pair
 * independently. Nothing here sums the list entries into the top-level counts, so changing an
 * entry leaves DataBean's values as they were.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class StudentReBeans {

    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * The int fields default to 0, so an absent count reads as no messages.
         */
        private int msg_count;
        /**
         * No meaning for the int values is fixed here, so any test against a specific number is
         * defined by the reader.
         */
        private int read_status;
        private SubBean sub;

        public int getMsg_count() {
            return msg_count;
        }

        public int getRead_status() {
            return read_status;
        }

        public SubBean getSub() {
            return sub;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }

        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }

        public void setSub(SubBean sub) {
            this.sub = sub;
        }

        public static class SubBean {
            /**
             * Either list may be null when not sent. Check before iterating, since the getter
             * returns the field as stored.
             */
            private List<CourseBean> course;
            private List<MonthDataReportBean> month_data_report;

            public List<CourseBean> getCourse() {
                return course;
            }

            public List<MonthDataReportBean> getMonth_data_report() {
                return month_data_report;
            }

            public void setCourse(List<CourseBean> course) {
                this.course = course;
            }

            public void setMonth_data_report(List<MonthDataReportBean> month_data_report) {
                this.month_data_report = month_data_report;
            }

            public static class CourseBean {

                /**
                 * Text, so matching entries to courses must use equals rather than ==.
                 */
                private String course_id;
                private int msg_count;
                private int read_status;

                public String getCourse_id() {
                    return course_id;
                }

                /**
                 * Returns 0 when unset, so summing entries treats missing counts as 0. For entries
                 * with 2, unset and 5, the sum is 7.
                 */
                public int getMsg_count() {
                    return msg_count;
                }

                public int getRead_status() {
                    return read_status;
                }

                public void setCourse_id(String course_id) {
                    this.course_id = course_id;
                }

                public void setMsg_count(int msg_count) {
                    this.msg_count = msg_count;
                }

                public void setRead_status(int read_status) {
                    this.read_status = read_status;
                }
            }

            public static class MonthDataReportBean {

                private int msg_count;
                private int read_status;
                /**
                 * Text as well, and no uniqueness is enforced, so two entries may share an id.
                 */
                private String report_id;

                public int getMsg_count() {
                    return msg_count;
                }

                public int getRead_status() {
                    return read_status;
                }

                public String getReport_id() {
                    return report_id;
                }

                public void setMsg_count(int msg_count) {
                    this.msg_count = msg_count;
                }

                public void setRead_status(int read_status) {
                    this.read_status = read_status;
                }

                public void setReport_id(String report_id) {
                    this.report_id = report_id;
                }
            }
        }
    }
}
