/*
 * Holds a response whose data is a list of day entries, each a date string and an int of seconds.
 * Code charting the week must rely on list position. Nothing here sorts by date or checks how many
 * entries arrived, and the list is null if absent.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * One week's study time, seven days from Monday.
 */
public class DataCenterWeekBeans {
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
        private List<DaysBean> days;

        public List<DaysBean> getDays() {
            return days;
        }

        public void setDays(List<DaysBean> days) {
            this.days = days;
        }

        public static class DaysBean {
            /**
             * A string with no parsing, so order comes only from position in the list.
             */
            private String date;
            /**
             * Seconds as an int, defaulting to 0. A chart in hours divides by 3600, giving 1.5 for
             * 5400.
             */
            private int study_seconds;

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
        }
    }
}
