/*
 * Holds a response whose data has one class_data object with three score strings. Callers go
 * getData, then getClass_data, then one getter per score. Each level may be null if the response
 * lacked it.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * A class's scores in one mock exam, as integer strings scaled by 100.
 */
public class ClassMockBeans {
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
        private Class_dataBean class_data;

        public Class_dataBean getClass_data() {
            return class_data;
        }

        public void setClass_data(Class_dataBean class_data) {
            this.class_data = class_data;
        }

        public static class Class_dataBean {
            /**
             * The three scores stay strings, and nothing here parses them. A null or non-numeric
             * value reaches the caller unchanged, so any conversion must handle both cases. The
             * class also does not check that the minimum does not exceed the mean or the maximum.
             */
            private String max_score;
            private String mean_score;
            private String min_score;

            public String getMax_score() {
                return max_score;
            }

            public void setMax_score(String max_score) {
                this.max_score = max_score;
            }

            public String getMean_score() {
                return mean_score;
            }

            public void setMean_score(String mean_score) {
                this.mean_score = mean_score;
            }

            public String getMin_score() {
                return min_score;
            }

            public void setMin_score(String min_score) {
                this.min_score = min_score;
            }
        }
    }
}
