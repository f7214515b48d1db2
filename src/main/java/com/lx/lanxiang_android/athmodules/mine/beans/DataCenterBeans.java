/*
 * Holds a response whose data mixes one nested object for another user with six int counters for
 * the current user. Callers read getData and then the counter they need. Each counter reads 0 when
 * absent, because ints default to 0. The two time counters are seconds, so display code converts
 * them; for example, 5400 seconds is 90 minutes, or 1 h 30 min.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * The user's global study figures for the data centre.
 */
public class DataCenterBeans {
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
         * A separate object that may be null even when the int counters are filled. Its two
         * strings are used as sent.
         */
        private First_userBean first_user;
        /**
         * No range check here. A missing rank reads 0.
         */
        private int rank;
        /**
         * lianxu_study_days and total_study_days are separate day counts. Nothing here checks one
         * against the other.
         */
        private int lianxu_study_days;
        private int total_study_days;
        /**
         * A plain count that defaults to 0 when not sent.
         */
        private int medal_count;
        /**
         * Both second counters are ints. That caps them at 2147483647 seconds, about 68 years, and
         * today's value is not checked against the total.
         */
        private int today_study_seconds;
        private int total_study_seconds;

        public First_userBean getFirst_user() {
            return first_user;
        }

        public void setFirst_user(First_userBean first_user) {
            this.first_user = first_user;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getLianxu_study_days() {
            return lianxu_study_days;
        }

        public void setLianxu_study_days(int lianxu_study_days) {
            this.lianxu_study_days = lianxu_study_days;
        }

        public int getTotal_study_days() {
            return total_study_days;
        }

        public void setTotal_study_days(int total_study_days) {
            this.total_study_days = total_study_days;
        }

        public int getMedal_count() {
            return medal_count;
        }

        public void setMedal_count(int medal_count) {
            this.medal_count = medal_count;
        }

        public int getToday_study_seconds() {
            return today_study_seconds;
        }

        public void setToday_study_seconds(int today_study_seconds) {
            this.today_study_seconds = today_study_seconds;
        }

        public int getTotal_study_seconds() {
            return total_study_seconds;
        }

        public void setTotal_study_seconds(int total_study_seconds) {
            this.total_study_seconds = total_study_seconds;
        }

        public static class First_userBean {
            private String nickname;
            private String headimgurl;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }
    }
}
