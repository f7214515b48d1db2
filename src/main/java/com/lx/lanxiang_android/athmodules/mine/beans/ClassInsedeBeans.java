/*
 * Wraps a single response whose DataBean pairs one UserRankBean with a list of RankListBean
 * entries. Each entry carries a user, a paper, a user_score, a class_rank and two delta values.
 * UserRankBean and RankListBean declare the same thirteen string fields in a different order, yet
 * they are unrelated classes. A list entry cannot be stored in user_rank without copying each
 * field. Scores, ranks and deltas all stay strings, and nothing here sorts rank_list or checks it
 * against user_rank.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class ClassInsedeBeans {

    private String message;
    /**
     * A primitive int, so a response with no status reads as 0.
     */
    private int status;
    /**
     * Null until setData is called. Reaching the list takes getData().getRank_list(), and each
     * level may be null.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the two parts separately. Nothing keeps user_rank in step with any entry of rank_list,
     * even when both describe the same user_id.
     */
    public static class DataBean {

        private UserRankBean user_rank;
        /**
         * Kept in the order it was set; no sort by class_rank or user_score happens here.
         */
        private List<RankListBean> rank_list;

        public UserRankBean getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(UserRankBean user_rank) {
            this.user_rank = user_rank;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        /**
         * Has the same thirteen fields as RankListBean, so a change to the field list must be made
         * in both classes.
         */
        public static class UserRankBean {

            private String id;
            private String user_id;
            private String nickname;
            private String paper_id;
            /**
             * A score held as text. Compared as strings, "100" sorts before "95", so numeric
             * ordering needs parsing first.
             */
            private String user_score;
            private String class_id;
            private String headimgurl;
            /**
             * A rank stored as a string. Arithmetic on it needs parsing first, which throws
             * NumberFormatException on null or non-numeric text.
             */
            private String class_rank;
            private String mock_type;
            /**
             * delta_score and delta_rank are plain strings. A sign such as the minus in "-3" is
             * just a character, so any comparison with zero needs parsing.
             */
            private String delta_score;
            /**
             * paper_time is a raw string with no date format applied.
             */
            private String paper_time;
            private String paper_name;
            private String delta_rank;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPaper_id() {
                return paper_id;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            /**
             * Its setter, setHeadimgurl, is declared at the end of this class rather than beside
             * this getter.
             */
            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getClass_rank() {
                return class_rank;
            }

            public void setClass_rank(String class_rank) {
                this.class_rank = class_rank;
            }

            public String getMock_type() {
                return mock_type;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public String getDelta_score() {
                return delta_score;
            }

            public void setDelta_score(String delta_score) {
                this.delta_score = delta_score;
            }

            public String getPaper_time() {
                return paper_time;
            }

            public void setPaper_time(String paper_time) {
                this.paper_time = paper_time;
            }

            public String getPaper_name() {
                return paper_name;
            }

            public void setPaper_name(String paper_name) {
                this.paper_name = paper_name;
            }

            public String getDelta_rank() {
                return delta_rank;
            }

            public void setDelta_rank(String delta_rank) {
                this.delta_rank = delta_rank;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }

        /**
         * The field order differs from UserRankBean, with headimgurl fourth and its accessors
         * first, but the set of fields is the same.
         */
        public static class RankListBean {

            private String id;
            private String user_id;
            private String nickname;
            private String headimgurl;
            private String paper_id;
            private String user_score;
            private String class_id;
            /**
             * Each list entry carries its own class_rank, and the list is not ordered by it here.
             */
            private String class_rank;
            private String mock_type;
            /**
             * As in UserRankBean, delta_score and delta_rank are kept as text, and a null value
             * passes through the getter unchanged.
             */
            private String delta_score;
            private String paper_time;
            private String paper_name;
            private String delta_rank;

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

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPaper_id() {
                return paper_id;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_rank() {
                return class_rank;
            }

            public void setClass_rank(String class_rank) {
                this.class_rank = class_rank;
            }

            public String getMock_type() {
                return mock_type;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public String getDelta_score() {
                return delta_score;
            }

            public void setDelta_score(String delta_score) {
                this.delta_score = delta_score;
            }

            public String getPaper_time() {
                return paper_time;
            }

            public void setPaper_time(String paper_time) {
                this.paper_time = paper_time;
            }

            public String getPaper_name() {
                return paper_name;
            }

            public void setPaper_name(String paper_name) {
                this.paper_name = paper_name;
            }

            public String getDelta_rank() {
                return delta_rank;
            }

            public void setDelta_rank(String delta_rank) {
                this.delta_rank = delta_rank;
            }
        }
    }
}
