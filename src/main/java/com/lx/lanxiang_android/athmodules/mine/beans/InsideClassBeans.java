/*
 * Holds a response whose data has three parts: a first_user object, the user's own my_rank object
 * and a list of ranked users. My_rankBean and UserListBean carry the same four fields in separate
 * classes. First_userBean has no rank or seconds but adds a third string. Nothing here says
 * whether the user's own entry also appears in user_list, so code showing both may show it twice.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The study-time ranking inside the user's class.
 */
public class InsideClassBeans {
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
         * Null when absent, regardless of the other two parts.
         */
        private First_userBean first_user;
        /**
         * Can be null on its own. Its rank and seconds read 0 when not sent.
         */
        private My_rankBean my_rank;
        /**
         * Kept in the order sent. Ranks come from each entry, not from list position, so index 0
         * need not hold rank 1.
         */
        private List<UserListBean> user_list;

        public First_userBean getFirst_user() {
            return first_user;
        }

        public void setFirst_user(First_userBean first_user) {
            this.first_user = first_user;
        }

        public My_rankBean getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(My_rankBean my_rank) {
            this.my_rank = my_rank;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public static class First_userBean {
            private String nickname;
            private String headimgurl;
            /**
             * This field exists only on First_userBean; the other two types have no such field.
             */
            private String user_desk_img_url;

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

            public String getUser_desk_img_url() {
                return user_desk_img_url;
            }

            public void setUser_desk_img_url(String user_desk_img_url) {
                this.user_desk_img_url = user_desk_img_url;
            }
        }

        public static class My_rankBean {
            private String nickname;
            private String headimgurl;
            /**
             * An int with no range check, defaulting to 0.
             */
            private int rank;
            /**
             * Seconds as an int. 7260 splits into 2 h 1 min through 7260 / 3600 = 2 and (7260 %
             * 3600) / 60 = 1.
             */
            private int study_seconds;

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

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getStudy_seconds() {
                return study_seconds;
            }

            public void setStudy_seconds(int study_seconds) {
                this.study_seconds = study_seconds;
            }
        }

        /**
         * Same fields as My_rankBean but a separate class, so one cannot be passed where the other
         * is expected.
         */
        public static class UserListBean {
            private String nickname;
            private String headimgurl;
            private int rank;
            /**
             * Seconds as an int, read the same way as the user's own figure.
             */
            private int study_seconds;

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

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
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
