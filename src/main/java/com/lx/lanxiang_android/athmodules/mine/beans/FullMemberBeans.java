/*
 * Holds a response envelope with an integer status, a message and a data object that pairs
 * rank_list, a list of records, with a single separate user_rank record. The list entries and the
 * single record have the same thirteen string fields but are two separate classes with no shared
 * supertype, so one cannot stand in for the other. Values pass through setters and getters
 * unchanged, and any field never set reads back as null, or 0 for the status.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class FullMemberBeans {
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * rank_list and user_rank are set independently; nothing here checks whether the user_rank
         * record also appears in the list.
         */
        private List<RankListBean> rank_list;
        /**
         * A field named user_rank holds a whole record, while each record also has its own String
         * user_rank. getUser_rank() on DataBean returns the record, and on a record it returns the
         * string.
         */
        private UserRankBean user_rank;

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public UserRankBean getUser_rank() {
            return user_rank;
        }

        /**
         * Keeps the caller's list. A null argument leaves the list null, so callers iterating it
         * must check first.
         */
        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        /**
         * Stores the record reference itself. The same object may also sit in rank_list, in which
         * case changes made through one path show through the other.
         */
        public void setUser_rank(UserRankBean user_rank) {
            this.user_rank = user_rank;
        }

        /**
         * Shares its field set with RankListBean but not a type. Copying a list entry into this
         * class, or the reverse, needs each of the thirteen fields set by hand, and a field added
         * to one class is absent from the other until it is added there too.
         */
        public static class UserRankBean {

            private String delta_rank;
            private String delta_score;
            /**
             * Returned exactly as stored, with no check that it is non-empty or well formed, so
             * callers loading it must handle null and blank values.
             */
            private String headimgurl;
            private String id;
            private String mock_type;
            private String nickname;
            private String paper_id;
            private String paper_name;
            private String paper_time;
            private String right_count;
            private String user_id;
            /**
             * Kept as text, so ranks compare as strings unless parsed: "2" sorts after "10".
             */
            private String user_rank;
            private String user_score;

            public String getDelta_rank() {
                return delta_rank;
            }

            public String getDelta_score() {
                return delta_score;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getId() {
                return id;
            }

            public String getMock_type() {
                return mock_type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPaper_id() {
                return paper_id;
            }

            public String getPaper_name() {
                return paper_name;
            }

            public String getPaper_time() {
                return paper_time;
            }

            public String getRight_count() {
                return right_count;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_rank() {
                return user_rank;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setDelta_rank(String delta_rank) {
                this.delta_rank = delta_rank;
            }

            public void setDelta_score(String delta_score) {
                this.delta_score = delta_score;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public void setPaper_name(String paper_name) {
                this.paper_name = paper_name;
            }

            public void setPaper_time(String paper_time) {
                this.paper_time = paper_time;
            }

            public void setRight_count(String right_count) {
                this.right_count = right_count;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_rank(String user_rank) {
                this.user_rank = user_rank;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }
        }

        /**
         * Each list entry is one of these. The list keeps whatever order the setter received,
         * since nothing here sorts it by user_rank or user_score.
         */
        public static class RankListBean {

            private String delta_rank;
            private String delta_score;
            private String headimgurl;
            private String id;
            private String mock_type;
            private String nickname;
            private String paper_id;
            private String paper_name;
            private String paper_time;
            private String right_count;
            private String user_id;
            private String user_rank;
            /**
             * Stored as a string like the other score and rank fields, so summing or averaging
             * entries requires parsing each value, and a null value makes Double.parseDouble throw
             * a NullPointerException.
             */
            private String user_score;

            public String getDelta_rank() {
                return delta_rank;
            }

            public String getDelta_score() {
                return delta_score;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getId() {
                return id;
            }

            public String getMock_type() {
                return mock_type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPaper_id() {
                return paper_id;
            }

            public String getPaper_name() {
                return paper_name;
            }

            public String getPaper_time() {
                return paper_time;
            }

            public String getRight_count() {
                return right_count;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_rank() {
                return user_rank;
            }

            public String getUser_score() {
                return user_score;
            }

            /**
             * Setters in this class mirror those in UserRankBean one for one and, like them,
             * accept null without changing any other field.
             */
            public void setDelta_rank(String delta_rank) {
                this.delta_rank = delta_rank;
            }

            public void setDelta_score(String delta_score) {
                this.delta_score = delta_score;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public void setPaper_name(String paper_name) {
                this.paper_name = paper_name;
            }

            public void setPaper_time(String paper_time) {
                this.paper_time = paper_time;
            }

            public void setRight_count(String right_count) {
                this.right_count = right_count;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_rank(String user_rank) {
                this.user_rank = user_rank;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }
        }
    }
}
