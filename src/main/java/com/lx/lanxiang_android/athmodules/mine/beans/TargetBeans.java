/*
 * Holds the plan reply: status, message and data with two Strings, the planned number of days and
 * the seconds per day.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * The user's weekly study plan.
 */
public class TargetBeans {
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
        private String plan_days;
        /**
         * Seconds, not minutes, so "3600" parses to 3600 and shows as 60 minutes; a weekly total
         * is days times this, e.g. 5 × 3600 = 18000.
         */
        private String plan_seconds_per_day;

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
    }
}
