/*
 * Holds a response whose data has two parts: one object for the user's own class and a list of
 * class entries. Both carry the same five fields: id, name and mean score as strings, and rank and
 * delta as ints. They are still two separate classes, so code handling both must read each type on
 * its own or copy between them. A field added to one is not seen in the other.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The ranking of classes in one mock exam, with the user's own class.
 */
public class ClassRankBeans {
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
         * May be null on its own, whether or not rank_list is present.
         */
        private User_class_rankBean user_class_rank;
        /**
         * Entries keep the order they were sent in. Nothing here sorts by class_rank, so list
         * position and rank number can differ unless the response was already ordered.
         */
        private List<RankListBean> rank_list;

        public User_class_rankBean getUser_class_rank() {
            return user_class_rank;
        }

        public void setUser_class_rank(User_class_rankBean user_class_rank) {
            this.user_class_rank = user_class_rank;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        public static class User_class_rankBean {
            /**
             * class_id is a string. Finding the user's class in rank_list means comparing class_id
             * with equals, for example "7" against an entry whose class_id is "7".
             */
            private String class_id;
            private String class_name;
            private String class_mean_score;
            /**
             * An int, so a missing rank reads 0 and cannot be told apart from a sent 0.
             */
            private int class_rank;
            /**
             * Stored as sent, sign included. No range is checked here.
             */
            private int delta_rank;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_mean_score() {
                return class_mean_score;
            }

            public void setClass_mean_score(String class_mean_score) {
                this.class_mean_score = class_mean_score;
            }

            public int getClass_rank() {
                return class_rank;
            }

            public void setClass_rank(int class_rank) {
                this.class_rank = class_rank;
            }

            public int getDelta_rank() {
                return delta_rank;
            }

            public void setDelta_rank(int delta_rank) {
                this.delta_rank = delta_rank;
            }
        }

        /**
         * Same fields as User_class_rankBean but a separate class. One cannot be passed where the
         * other is expected.
         */
        public static class RankListBean {
            private String class_id;
            private String class_name;
            private String class_mean_score;
            /**
             * An int that defaults to 0 when absent, as in the user's own entry.
             */
            private int class_rank;
            private int delta_rank;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_mean_score() {
                return class_mean_score;
            }

            public void setClass_mean_score(String class_mean_score) {
                this.class_mean_score = class_mean_score;
            }

            public int getClass_rank() {
                return class_rank;
            }

            public void setClass_rank(int class_rank) {
                this.class_rank = class_rank;
            }

            public int getDelta_rank() {
                return delta_rank;
            }

            public void setDelta_rank(int delta_rank) {
                this.delta_rank = delta_rank;
            }
        }
    }
}
