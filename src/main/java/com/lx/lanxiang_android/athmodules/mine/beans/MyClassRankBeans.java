/*
 * Holds the class rank reply: status, message and data wrapping one rank record; reaching it takes
 * getData() then getUser_class_rank(), and either may give null. The record keeps the current rank
 * and class count next to the previous ones, all as Strings.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * The rank of the user's class in this and the previous mock exam.
 */
public class MyClassRankBeans {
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
        private User_class_rankBean user_class_rank;

        public User_class_rankBean getUser_class_rank() {
            return user_class_rank;
        }

        public void setUser_class_rank(User_class_rankBean user_class_rank) {
            this.user_class_rank = user_class_rank;
        }

        public static class User_class_rankBean {
            /**
             * Read as a pair with class_count, e.g. "3" and "40" give place 3 out of 40; both must
             * be parsed first.
             */
            private String class_rank;
            private String class_count;
            /**
             * Compared with class_rank after parsing, e.g. "5" and "3" differ by 2; it stays null
             * if never set, so check before parsing.
             */
            private String prev_class_rank;
            private String prev_class_count;

            public String getClass_rank() {
                return class_rank;
            }

            public void setClass_rank(String class_rank) {
                this.class_rank = class_rank;
            }

            public String getClass_count() {
                return class_count;
            }

            public void setClass_count(String class_count) {
                this.class_count = class_count;
            }

            public String getPrev_class_rank() {
                return prev_class_rank;
            }

            public void setPrev_class_rank(String prev_class_rank) {
                this.prev_class_rank = prev_class_rank;
            }

            public String getPrev_class_count() {
                return prev_class_count;
            }

            public void setPrev_class_count(String prev_class_count) {
                this.prev_class_count = prev_class_count;
            }
        }
    }
}
