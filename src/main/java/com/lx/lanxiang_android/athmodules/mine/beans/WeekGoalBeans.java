/*
 * Holds one response made of a status code, a message and a data block; the data block groups a
 * plan record, a weekly report and a list of per-day entries, each as its own nested static class.
 * Every type is a plain mutable holder whose private fields are reached only through a getter and
 * setter pair named after the field, so the snake_case field name is also the bean property name.
 * Nothing is checked or converted here, so object fields stay null and int fields stay 0 until a
 * setter runs.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class WeekGoalBeans {

    /**
     * Defaults to 0 when never set, so an unset status reads the same as a status of 0.
     */
    private int status;
    private String message;
    /**
     * Null until setData is called; callers reach plan_info, week_report and days through it and
     * must check it first.
     */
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

        private PlanInfoBean plan_info;
        private WeekReportBean week_report;
        /**
         * May be null rather than empty if never set; setDays stores the list it is given and
         * getDays returns that same reference, so changes made through either one are shared.
         */
        private List<DaysBean> days;

        public PlanInfoBean getPlan_info() {
            return plan_info;
        }

        public void setPlan_info(PlanInfoBean plan_info) {
            this.plan_info = plan_info;
        }

        public WeekReportBean getWeek_report() {
            return week_report;
        }

        public void setWeek_report(WeekReportBean week_report) {
            this.week_report = week_report;
        }

        public List<DaysBean> getDays() {
            return days;
        }

        public void setDays(List<DaysBean> days) {
            this.days = days;
        }

        /**
         * Every field is a String, including plan_days and plan_seconds_per_day, so any arithmetic
         * on them needs parsing by the caller, which must handle null and non-numeric text.
         */
        public static class PlanInfoBean {

            private String id;
            private String plan_days;
            private String plan_seconds_per_day;
            private String time_begin;
            private String time_end;
            private String user_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlan_days() {
                return plan_days;
            }

            public void setPlan_days(String plan_days) {
                this.plan_days = plan_days;
            }

            public String getPlan_seconds_per_day() {
                return plan_seconds_per_day;
            }

            public void setPlan_seconds_per_day(String plan_seconds_per_day) {
                this.plan_seconds_per_day = plan_seconds_per_day;
            }

            public String getTime_begin() {
                return time_begin;
            }

            public void setTime_begin(String time_begin) {
                this.time_begin = time_begin;
            }

            public String getTime_end() {
                return time_end;
            }

            public void setTime_end(String time_end) {
                this.time_end = time_end;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * Unlike the plan record, the counters here are ints, so a missing value arrives as 0
         * instead of null; user_id and the two date fields stay Strings with no format check.
         */
        public static class WeekReportBean {

            private int id;
            private String user_id;
            private int week_order;
            private int study_status;
            /**
             * day_count and reach_day_count are independent ints; nothing here keeps
             * reach_day_count at or below day_count.
             */
            private int day_count;
            private int reach_day_count;
            private int study_seconds;
            private String date_begin;
            private String date_end;
            /**
             * Held as a plain int with no bounds; 0 is both the default and a possible real value.
             */
            private int lianxu_week_reach;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public int getWeek_order() {
                return week_order;
            }

            public void setWeek_order(int week_order) {
                this.week_order = week_order;
            }

            public int getStudy_status() {
                return study_status;
            }

            public void setStudy_status(int study_status) {
                this.study_status = study_status;
            }

            public int getDay_count() {
                return day_count;
            }

            public void setDay_count(int day_count) {
                this.day_count = day_count;
            }

            public int getReach_day_count() {
                return reach_day_count;
            }

            public void setReach_day_count(int reach_day_count) {
                this.reach_day_count = reach_day_count;
            }

            public int getStudy_seconds() {
                return study_seconds;
            }

            public void setStudy_seconds(int study_seconds) {
                this.study_seconds = study_seconds;
            }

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

            public int getLianxu_week_reach() {
                return lianxu_week_reach;
            }

            public void setLianxu_week_reach(int lianxu_week_reach) {
                this.lianxu_week_reach = lianxu_week_reach;
            }
        }

        /**
         * One entry of the days list; date is kept as raw text and study_status as a bare int,
         * with no constant or enum here giving its values meaning.
         */
        public static class DaysBean {

            private String date;
            private int study_seconds;
            private int study_status;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getStudy_seconds() {
                return study_seconds;
            }

            public void setStudy_seconds(int study_seconds) {
                this.study_seconds = study_seconds;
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
