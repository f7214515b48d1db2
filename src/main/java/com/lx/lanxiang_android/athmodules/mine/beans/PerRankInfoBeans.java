/*
 * Holds a decoded ranking reply: a status/message wrapper whose data object splits into a
 * class-level part and a global part. All fields are plain storage with getters and setters, and
 * nothing derives one value from another. The two parts disagree on types. ClassDataBean keeps
 * ranks and totals as ints, while GlobalDataBean keeps delta_rank, user_rank and user_score as
 * Strings, so readers must convert field by field.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class PerRankInfoBeans {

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

    /**
     * Stores the reference without copying, so later changes to the passed object stay visible
     * here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Either part may be null when not set, so readers must check class_data and global_data
     * separately before using them.
     */
    public static class DataBean {

        private ClassDataBean class_data;
        private GlobalDataBean global_data;

        public ClassDataBean getClass_data() {
            return class_data;
        }

        public GlobalDataBean getGlobal_data() {
            return global_data;
        }

        public void setClass_data(ClassDataBean class_data) {
            this.class_data = class_data;
        }

        public void setGlobal_data(GlobalDataBean global_data) {
            this.global_data = global_data;
        }

        /**
         * Every field is a primitive int defaulting to 0. An absent rank therefore reads as rank 0
         * and an absent total as 0 people, which makes a division such as cur_class_rank /
         * cur_total_people throw ArithmeticException.
         */
        public static class ClassDataBean {

            private int cur_class_rank;
            private int cur_total_people;
            /**
             * Stored as received, and nothing here checks it against the two ranks. For prev 5 and
             * cur 3, this field may hold 2, -2 or whatever else the sender put.
             */
            private int delta_rank;
            private int prev_class_rank;
            private int prev_total_people;

            public int getCur_class_rank() {
                return cur_class_rank;
            }

            public int getCur_total_people() {
                return cur_total_people;
            }

            public int getDelta_rank() {
                return delta_rank;
            }

            public int getPrev_class_rank() {
                return prev_class_rank;
            }

            public int getPrev_total_people() {
                return prev_total_people;
            }

            public void setCur_class_rank(int cur_class_rank) {
                this.cur_class_rank = cur_class_rank;
            }

            public void setCur_total_people(int cur_total_people) {
                this.cur_total_people = cur_total_people;
            }

            public void setDelta_rank(int delta_rank) {
                this.delta_rank = delta_rank;
            }

            public void setPrev_class_rank(int prev_class_rank) {
                this.prev_class_rank = prev_class_rank;
            }

            public void setPrev_total_people(int prev_total_people) {
                this.prev_total_people = prev_total_people;
            }
        }

        /**
         * Mixes int and String fields: cur_total_people, prev_delta_rank, prev_total_people and
         * prev_user_rank are ints, and the rest are Strings.
         */
        public static class GlobalDataBean {

            private int cur_total_people;
            /**
             * A String here, although ClassDataBean's delta_rank is an int. The two cannot be
             * compared without Integer.parseInt, which throws NumberFormatException on null or
             * empty text.
             */
            private String delta_rank;
            private String delta_score;
            private String id;
            private String mock_type;
            private String paper_id;
            private String paper_name;
            private String paper_time;
            private int prev_delta_rank;
            private int prev_total_people;
            private int prev_user_rank;
            /**
             * Count kept as a String, so adding or comparing it needs parsing first, and a null
             * value fails that parse.
             */
            private String right_count;
            private String user_id;
            /**
             * user_rank is text while prev_user_rank is an int. Computing the change for "7"
             * against 10 takes Integer.parseInt("7") before subtracting to get 3.
             */
            private String user_rank;
            /**
             * Score kept as text. A value with a decimal point needs Double.parseDouble, since
             * Integer.parseInt rejects it.
             */
            private String user_score;

            public int getCur_total_people() {
                return cur_total_people;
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

            /**
             * Returns 0 when never set, which cannot be told apart from a sent 0.
             */
            public int getPrev_delta_rank() {
                return prev_delta_rank;
            }

            public int getPrev_total_people() {
                return prev_total_people;
            }

            public int getPrev_user_rank() {
                return prev_user_rank;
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

            public void setCur_total_people(int cur_total_people) {
                this.cur_total_people = cur_total_people;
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

            public void setPrev_delta_rank(int prev_delta_rank) {
                this.prev_delta_rank = prev_delta_rank;
            }

            public void setPrev_total_people(int prev_total_people) {
                this.prev_total_people = prev_total_people;
            }

            public void setPrev_user_rank(int prev_user_rank) {
                this.prev_user_rank = prev_user_rank;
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
