/*
 * Holds the plan limits reply: status, message and data with two min/max pairs, one for the number
 * of days and one for the seconds per day. Unlike TargetBeans these values are ints, so the String
 * plan values must be parsed before they are compared with these bounds.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * The bounds of a weekly study plan.
 */
public class TargetConBeans {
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
        private Plan_daysBean plan_days;
        private Plan_seconds_per_dayBean plan_seconds_per_day;

        public Plan_daysBean getPlan_days() {
            return plan_days;
        }

        public void setPlan_days(Plan_daysBean plan_days) {
            this.plan_days = plan_days;
        }

        public Plan_seconds_per_dayBean getPlan_seconds_per_day() {
            return plan_seconds_per_day;
        }

        public void setPlan_seconds_per_day(Plan_seconds_per_dayBean plan_seconds_per_day) {
            this.plan_seconds_per_day = plan_seconds_per_day;
        }

        /**
         * Both ints start at 0 if unset, so a missing pair reads as 0 to 0; nothing here checks
         * that min is not above max.
         */
        public static class Plan_daysBean {
            private int min;
            private int max;

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }
        }

        /**
         * Same shape as Plan_daysBean but a separate class; to test a plan value, e.g. "1800",
         * parse it and check min ≤ 1800 ≤ max.
         */
        public static class Plan_seconds_per_dayBean {
            private int min;
            private int max;

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }
        }
    }
}
