/*
 * Models a reply with a status code, a message and data holding one InfoBean. InfoBean carries
 * four Strings: a column name, a living course, a lately course and a time-axis flag.
 * LatelyCourseBean, nested inside InfoBean, describes a course by name, begin time and end time.
 * Because every value is a String, the caller parses anything numeric or boolean and handles null
 * for keys that were never set.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** The open-class column of an exam type (api/course/getOpenCourseColumnInfo). */
public class OpenClassItem {

    /**
     * An int that reads 0 when unset, so a missing status and a real 0 look the same.
     */
    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setInfo runs; callers must check data, then info, before reading fields.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            private String column_name;
            /**
             * Kept as one String, not a nested object, so any structure inside it is up to the
             * caller to read.
             */
            private String living_course;
            /**
             * Also a plain String; this field is not typed as LatelyCourseBean.
             */
            private String lately_course;
            /**
             * A flag kept as text, so a test of it is a string comparison and must handle null.
             */
            private String has_course_time_axis;

            public String getColumn_name() {
                return column_name;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public String getLiving_course() {
                return living_course;
            }

            public void setLiving_course(String living_course) {
                this.living_course = living_course;
            }

            public String getLately_course() {
                return lately_course;
            }

            public void setLately_course(String lately_course) {
                this.lately_course = lately_course;
            }

            public String getHas_course_time_axis() {
                return has_course_time_axis;
            }

            public void setHas_course_time_axis(String has_course_time_axis) {
                this.has_course_time_axis = has_course_time_axis;
            }

            /**
             * A separate nested type with three Strings, each null until set.
             */
            public static class LatelyCourseBean {

                private String course_name;
                /**
                 * Begin and end times are kept as text and not parsed, so comparing or formatting
                 * them is left to the caller.
                 */
                private String begin_time;
                private String end_time;

                public String getCourse_name() {
                    return course_name;
                }

                public void setCourse_name(String course_name) {
                    this.course_name = course_name;
                }

                public String getBegin_time() {
                    return begin_time;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }
            }
        }
    }
}
