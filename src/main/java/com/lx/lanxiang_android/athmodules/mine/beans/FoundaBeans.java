/*
 * Holds a response envelope with an integer status, a message and a data object that carries a
 * list of mock_list records. Values pass through plain setters and getters with no checks or
 * copies. Each record keeps its values as strings except jibai_percent, which is held as an int,
 * so reading that one never yields null.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class FoundaBeans {
    /**
     * Null until setData runs, so a chained read such as getData().getMock_list() throws a
     * NullPointerException when the data object was never set.
     */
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
        private List<MockListBean> mock_list;

        public List<MockListBean> getMock_list() {
            return mock_list;
        }

        /**
         * Keeps the given list reference, so the caller and this bean share one list.
         */
        public void setMock_list(List<MockListBean> mock_list) {
            this.mock_list = mock_list;
        }

        /**
         * Rank and score fields are strings, so sorting records by them compares text: "10" sorts
         * before "9" unless the caller parses them first.
         */
        public static class MockListBean {

            private String class_count;
            private String class_delta_rank;
            private String class_rank;
            /**
             * delta_rank and delta_score are stored as given and are not computed from any other
             * field here. A signed value such as "-3" stays as text with its sign.
             */
            private String delta_rank;
            private String delta_score;
            private String id;
            /**
             * The only primitive in the record. It defaults to 0 when unset, so a missing value
             * and a real 0 read the same, and it can never be null.
             */
            private int jibai_percent;
            private String mock_type;
            private String paper_id;
            private String paper_name;
            private String paper_time;
            /**
             * people_count and class_count are separate strings with no check that a rank stays
             * within them, so a rank of "120" next to a count of "100" is stored as is.
             */
            private String people_count;
            private String right_count;
            private String user_id;
            private String user_rank;
            private String user_score;

            public String getClass_count() {
                return class_count;
            }

            public String getClass_delta_rank() {
                return class_delta_rank;
            }

            public String getClass_rank() {
                return class_rank;
            }

            public String getDelta_rank() {
                return delta_rank;
            }

            public String getDelta_score() {
                return delta_score;
            }

            public String getId() {
                return id;
            }

            public int getJibai_percent() {
                return jibai_percent;
            }

            public String getMock_type() {
                return mock_type;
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

            public String getPeople_count() {
                return people_count;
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

            public void setClass_count(String class_count) {
                this.class_count = class_count;
            }

            public void setClass_delta_rank(String class_delta_rank) {
                this.class_delta_rank = class_delta_rank;
            }

            public void setClass_rank(String class_rank) {
                this.class_rank = class_rank;
            }

            public void setDelta_rank(String delta_rank) {
                this.delta_rank = delta_rank;
            }

            public void setDelta_score(String delta_score) {
                this.delta_score = delta_score;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Takes an int, so a caller holding the value as a string must parse it before
             * calling.
             */
            public void setJibai_percent(int jibai_percent) {
                this.jibai_percent = jibai_percent;
            }

            public void setMock_type(String mock_type) {
                this.mock_type = mock_type;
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

            public void setPeople_count(String people_count) {
                this.people_count = people_count;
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
