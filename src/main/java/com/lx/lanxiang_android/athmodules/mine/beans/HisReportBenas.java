/*
 * Keeps one report record as plain mutable state: an outer holder with a status code, a message
 * and a single nested DataBean, whose fields are all Strings read and written through paired
 * accessors. No method validates, parses or links any field, so each getter returns exactly what
 * the last setter stored, or null if no setter has run. Because nothing here checks status, any
 * decision about whether data is usable falls to the caller, as does turning the String values
 * into numbers or dates.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class HisReportBenas {
    /**
     * Null until setData runs; getData hands back this same object rather than a copy, so edits
     * made through it change what every later reader sees.
     */
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an unset status reads as 0, which a caller cannot tell apart from a status
     * that was explicitly set to 0.
     */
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

    /**
     * Static nested class, so it can be created without an outer instance; it has only the
     * implicit no-argument constructor, which leaves every field null until set.
     */
    public static class DataBean {
        /**
         * All twenty-three fields are Strings, even those whose names mention days, weeks,
         * seconds, scores, ranks or counts; Integer.parseInt on any of them throws
         * NumberFormatException for null, empty or non-digit text such as "12.5", so callers must
         * check before converting.
         */
        private String create_share_img_time;
        private String date;
        private String finished_course_days;
        private String finished_course_weeks;
        private String id;
        private String latest_time_in_day;
        private String longest_learn_date;
        private String longest_learn_seconds;
        /**
         * The max_gongji_* and max_jiaoji_* groups mirror each other field for field (class rank,
         * score, paper id, paper name), and the class keeps no link between a paper id and its
         * name, so whoever fills them must keep each pair consistent.
         */
        private String max_gongji_mock_class_rank;
        private String max_gongji_mock_score;
        private String max_gongji_paper_id;
        private String max_gongji_paper_name;
        private String max_jiaoji_mock_class_rank;
        private String max_jiaoji_mock_score;
        private String max_jiaoji_paper_id;
        private String max_jiaoji_paper_name;
        private String share_img_url;
        private String start_study_date;
        private String total_course_days;
        /**
         * Kept separately from total_course_days, and nothing derives one from the other, so the
         * two can disagree if they are set independently.
         */
        private String total_course_seconds;
        private String total_gongji_mock;
        private String total_jiaoji_mock;
        private String user_id;

        /**
         * Like every accessor in this class, returns the raw field with no null guard, unlike some
         * getters in the sibling beans that substitute an empty string.
         */
        public String getCreate_share_img_time() {
            return create_share_img_time;
        }

        public void setCreate_share_img_time(String create_share_img_time) {
            this.create_share_img_time = create_share_img_time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFinished_course_days() {
            return finished_course_days;
        }

        public void setFinished_course_days(String finished_course_days) {
            this.finished_course_days = finished_course_days;
        }

        public String getFinished_course_weeks() {
            return finished_course_weeks;
        }

        public void setFinished_course_weeks(String finished_course_weeks) {
            this.finished_course_weeks = finished_course_weeks;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLatest_time_in_day() {
            return latest_time_in_day;
        }

        public void setLatest_time_in_day(String latest_time_in_day) {
            this.latest_time_in_day = latest_time_in_day;
        }

        public String getLongest_learn_date() {
            return longest_learn_date;
        }

        public void setLongest_learn_date(String longest_learn_date) {
            this.longest_learn_date = longest_learn_date;
        }

        /**
         * Returns the text as stored; if it is parsed to show hours, "5400" becomes 5400, and 5400
         * / 3600 gives 1 by integer division, dropping the remaining 1800 seconds.
         */
        public String getLongest_learn_seconds() {
            return longest_learn_seconds;
        }

        public void setLongest_learn_seconds(String longest_learn_seconds) {
            this.longest_learn_seconds = longest_learn_seconds;
        }

        public String getMax_gongji_mock_class_rank() {
            return max_gongji_mock_class_rank;
        }

        public void setMax_gongji_mock_class_rank(String max_gongji_mock_class_rank) {
            this.max_gongji_mock_class_rank = max_gongji_mock_class_rank;
        }

        public String getMax_gongji_mock_score() {
            return max_gongji_mock_score;
        }

        public void setMax_gongji_mock_score(String max_gongji_mock_score) {
            this.max_gongji_mock_score = max_gongji_mock_score;
        }

        public String getMax_gongji_paper_id() {
            return max_gongji_paper_id;
        }

        public void setMax_gongji_paper_id(String max_gongji_paper_id) {
            this.max_gongji_paper_id = max_gongji_paper_id;
        }

        public String getMax_gongji_paper_name() {
            return max_gongji_paper_name;
        }

        public void setMax_gongji_paper_name(String max_gongji_paper_name) {
            this.max_gongji_paper_name = max_gongji_paper_name;
        }

        public String getMax_jiaoji_mock_class_rank() {
            return max_jiaoji_mock_class_rank;
        }

        public void setMax_jiaoji_mock_class_rank(String max_jiaoji_mock_class_rank) {
            this.max_jiaoji_mock_class_rank = max_jiaoji_mock_class_rank;
        }

        public String getMax_jiaoji_mock_score() {
            return max_jiaoji_mock_score;
        }

        public void setMax_jiaoji_mock_score(String max_jiaoji_mock_score) {
            this.max_jiaoji_mock_score = max_jiaoji_mock_score;
        }

        public String getMax_jiaoji_paper_id() {
            return max_jiaoji_paper_id;
        }

        public void setMax_jiaoji_paper_id(String max_jiaoji_paper_id) {
            this.max_jiaoji_paper_id = max_jiaoji_paper_id;
        }

        public String getMax_jiaoji_paper_name() {
            return max_jiaoji_paper_name;
        }

        public void setMax_jiaoji_paper_name(String max_jiaoji_paper_name) {
            this.max_jiaoji_paper_name = max_jiaoji_paper_name;
        }

        public String getShare_img_url() {
            return share_img_url;
        }

        public void setShare_img_url(String share_img_url) {
            this.share_img_url = share_img_url;
        }

        public String getStart_study_date() {
            return start_study_date;
        }

        public void setStart_study_date(String start_study_date) {
            this.start_study_date = start_study_date;
        }

        public String getTotal_course_days() {
            return total_course_days;
        }

        public void setTotal_course_days(String total_course_days) {
            this.total_course_days = total_course_days;
        }

        public String getTotal_course_seconds() {
            return total_course_seconds;
        }

        public void setTotal_course_seconds(String total_course_seconds) {
            this.total_course_seconds = total_course_seconds;
        }

        public String getTotal_gongji_mock() {
            return total_gongji_mock;
        }

        public void setTotal_gongji_mock(String total_gongji_mock) {
            this.total_gongji_mock = total_gongji_mock;
        }

        public String getTotal_jiaoji_mock() {
            return total_jiaoji_mock;
        }

        public void setTotal_jiaoji_mock(String total_jiaoji_mock) {
            this.total_jiaoji_mock = total_jiaoji_mock;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Setters overwrite without any check, so passing null clears a value that had been set
         * before.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
