/*
 * Holds one summary record behind a status code and a message: a DataBean of study totals, score
 * and rank values, plus a nested FirstUserBean with its own user fields. All three levels are
 * plain getter and setter holders that store and return values unchanged, so reaching the nested
 * object means chaining getData() and then getFirst_user(), either of which may be null. Types are
 * mixed: rank and study_seconds are ints that default to 0, while every other field is a String
 * that defaults to null.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class HistoryInfoBeans {
    /**
     * Null until set, so getData().getFirst_user() throws NullPointerException when either level
     * was never filled; each step needs a check.
     */
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private FirstUserBean first_user;
        /**
         * Today, total and highest study seconds are all Strings here; summing or comparing them
         * needs parsing first, because String comparison orders "900" after "1200", as '9' sorts
         * after '1'.
         */
        private String highest_study_seconds;
        private String lianxu_study_days;
        private String max_score;
        private String max_uclass_report_id;
        private String medal_count;
        /**
         * Primitive int, so a rank that was never set reads as 0, which looks the same as a real
         * 0.
         */
        private int rank;
        private String today_study_seconds;
        private String total_study_days;
        private String total_study_seconds;
        private String update_time;
        private String user_id;

        public FirstUserBean getFirst_user() {
            return first_user;
        }

        public void setFirst_user(FirstUserBean first_user) {
            this.first_user = first_user;
        }

        public String getHighest_study_seconds() {
            return highest_study_seconds;
        }

        public void setHighest_study_seconds(String highest_study_seconds) {
            this.highest_study_seconds = highest_study_seconds;
        }

        public String getLianxu_study_days() {
            return lianxu_study_days;
        }

        public void setLianxu_study_days(String lianxu_study_days) {
            this.lianxu_study_days = lianxu_study_days;
        }

        public String getMax_score() {
            return max_score;
        }

        public void setMax_score(String max_score) {
            this.max_score = max_score;
        }

        public String getMax_uclass_report_id() {
            return max_uclass_report_id;
        }

        public void setMax_uclass_report_id(String max_uclass_report_id) {
            this.max_uclass_report_id = max_uclass_report_id;
        }

        public String getMedal_count() {
            return medal_count;
        }

        public void setMedal_count(String medal_count) {
            this.medal_count = medal_count;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getToday_study_seconds() {
            return today_study_seconds;
        }

        public void setToday_study_seconds(String today_study_seconds) {
            this.today_study_seconds = today_study_seconds;
        }

        public String getTotal_study_days() {
            return total_study_days;
        }

        public void setTotal_study_days(String total_study_days) {
            this.total_study_days = total_study_days;
        }

        public String getTotal_study_seconds() {
            return total_study_seconds;
        }

        public void setTotal_study_seconds(String total_study_seconds) {
            this.total_study_seconds = total_study_seconds;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Static nested class with only the default constructor; its getters return fields as
         * stored, so headimgurl, nickname and the other String fields stay null until set.
         */
        public static class FirstUserBean {
            private String headimgurl;
            private String id;
            private String mobile;
            private String nickname;
            /**
             * The only numeric field in this class and an int, unlike the String study-seconds
             * fields of DataBean, so moving values between them needs Integer.parseInt or
             * String.valueOf, e.g. String.valueOf(3600) gives "3600".
             */
            private int study_seconds;
            private String user_desk_img_url;

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getStudy_seconds() {
                return study_seconds;
            }

            public void setStudy_seconds(int study_seconds) {
                this.study_seconds = study_seconds;
            }

            public String getUser_desk_img_url() {
                return user_desk_img_url;
            }

            /**
             * Stores the value unchanged, so a null or empty url is kept as is and returned as is.
             */
            public void setUser_desk_img_url(String user_desk_img_url) {
                this.user_desk_img_url = user_desk_img_url;
            }
        }
    }
}
