/*
 * Wraps a single-object response: a status and a message, plus a DataBean that holds one
 * ArticleInfoBean. Reaching the article fields takes two hops, getData().getArticle_info(), and
 * either hop returns null when that level was never set. ArticleInfoBean is a flat record of
 * thirty-five string fields. They cover ids, exam and recruitment details, three
 * start/end/description time groups, text content, two _json fields, counters and source-address
 * data. Every value stays a raw string, whatever it represents.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class ArticleDetatilBean {

    /**
     * Sits beside status and data. The class does not require message or data to be set for any
     * status value.
     */
    private String message;
    /**
     * A primitive int, so an unset status reads as 0.
     */
    private int status;
    /**
     * A single object rather than a list, unlike the list wrappers elsewhere in this package. Null
     * until setData is called.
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
     * Exists only to hold article_info, adding one level of nesting between the response and the
     * article fields.
     */
    public static class DataBean {

        /**
         * The only field of DataBean. A null here means getData() succeeded but carries no
         * article, so callers need a second null check.
         */
        private ArticleInfoBean article_info;

        /**
         * Returns the nested object itself, so setters called on it change this response's article
         * in place.
         */
        public ArticleInfoBean getArticle_info() {
            return article_info;
        }

        public void setArticle_info(ArticleInfoBean article_info) {
            this.article_info = article_info;
        }

        /**
         * Every getter returns its field as stored and every setter overwrites it, with no checks
         * across fields. For example, nothing keeps appoint_start_time before appoint_end_time.
         */
        public static class ArticleInfoBean {

            /**
             * id and pid are separate strings. The class neither relates one to the other nor
             * requires either to be set.
             */
            private String id;
            private String pid;
            private String title;
            /**
             * This description is declared apart from written_test_start_time and
             * written_test_end_time further down. All three are set and read independently, so
             * updating one does not update the others.
             */
            private String written_test_time_desc;
            /**
             * exam_type, category_id and area_id are codes stored as strings, so compare them with
             * equals.
             */
            private String exam_type;
            private String category_id;
            private String area_id;
            /**
             * A count held as text. A value such as "30" must be parsed before arithmetic, and
             * parsing a null or non-numeric value throws NumberFormatException.
             */
            private String recruit_count;
            private String education_require;
            private String professional_require;
            /**
             * Start, end and description are three independent strings, and none of them is
             * derived from the others here. The same holds for the interview group below.
             */
            private String appoint_start_time;
            private String appoint_end_time;
            private String appoint_time_desc;
            private String written_test_start_time;
            private String written_test_end_time;
            private String interview_start_time;
            private String interview_end_time;
            private String interview_time_desc;
            /**
             * interview_content and written_test_content are plain text with no link to the time
             * fields above them.
             */
            private String interview_content;
            private String written_test_content;
            /**
             * Named for JSON but typed as String, like summary_json below. Nothing here parses it,
             * so any error in its structure only surfaces where a caller parses it.
             */
            private String file_json;
            private String summary_json;
            /**
             * A year kept as a string, so comparing two values with compareTo orders them
             * correctly only while both have the same number of digits.
             */
            private String exam_year;
            private String update_time;
            private String group_status;
            /**
             * add_time and update_time are both raw strings, and the class does not check that one
             * comes before the other.
             */
            private String add_time;
            /**
             * Weight is text, so ordering by it needs numeric parsing; compared as strings, "9"
             * sorts after "10".
             */
            private String weight;
            /**
             * Like recruit_count, a number stored as a string that must be parsed before any
             * increment.
             */
            private String view_count;
            /**
             * ori_url and ori_url_md5 are set separately. Nothing here recomputes ori_url_md5 when
             * ori_url changes, so the two can drift apart.
             */
            private String ori_url;
            private String ori_url_md5;
            /**
             * area_name is stored alongside area_id with no lookup between them, so either can be
             * set without the other.
             */
            private String area_name;
            /**
             * show_status and group_status are codes kept as strings, and their allowed values are
             * not defined in this class.
             */
            private String show_status;
            /**
             * The main body text; this class puts no limit on its length or format.
             */
            private String content;

            /**
             * is_new_paqu and ori_info follow the same plain accessor pattern as the fields above,
             * and their getters return null when unset.
             */
            private String is_new_paqu;
            private String ori_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWritten_test_time_desc() {
                return written_test_time_desc;
            }

            public void setWritten_test_time_desc(String written_test_time_desc) {
                this.written_test_time_desc = written_test_time_desc;
            }

            public String getExam_type() {
                return exam_type;
            }

            public void setExam_type(String exam_type) {
                this.exam_type = exam_type;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getRecruit_count() {
                return recruit_count;
            }

            public void setRecruit_count(String recruit_count) {
                this.recruit_count = recruit_count;
            }

            public String getEducation_require() {
                return education_require;
            }

            public void setEducation_require(String education_require) {
                this.education_require = education_require;
            }

            public String getProfessional_require() {
                return professional_require;
            }

            public void setProfessional_require(String professional_require) {
                this.professional_require = professional_require;
            }

            public String getAppoint_start_time() {
                return appoint_start_time;
            }

            public void setAppoint_start_time(String appoint_start_time) {
                this.appoint_start_time = appoint_start_time;
            }

            public String getAppoint_end_time() {
                return appoint_end_time;
            }

            public void setAppoint_end_time(String appoint_end_time) {
                this.appoint_end_time = appoint_end_time;
            }

            public String getAppoint_time_desc() {
                return appoint_time_desc;
            }

            public void setAppoint_time_desc(String appoint_time_desc) {
                this.appoint_time_desc = appoint_time_desc;
            }

            public String getWritten_test_start_time() {
                return written_test_start_time;
            }

            public void setWritten_test_start_time(String written_test_start_time) {
                this.written_test_start_time = written_test_start_time;
            }

            public String getWritten_test_end_time() {
                return written_test_end_time;
            }

            public void setWritten_test_end_time(String written_test_end_time) {
                this.written_test_end_time = written_test_end_time;
            }

            public String getInterview_start_time() {
                return interview_start_time;
            }

            public void setInterview_start_time(String interview_start_time) {
                this.interview_start_time = interview_start_time;
            }

            public String getInterview_end_time() {
                return interview_end_time;
            }

            public void setInterview_end_time(String interview_end_time) {
                this.interview_end_time = interview_end_time;
            }

            public String getInterview_time_desc() {
                return interview_time_desc;
            }

            public void setInterview_time_desc(String interview_time_desc) {
                this.interview_time_desc = interview_time_desc;
            }

            public String getInterview_content() {
                return interview_content;
            }

            public void setInterview_content(String interview_content) {
                this.interview_content = interview_content;
            }

            public String getWritten_test_content() {
                return written_test_content;
            }

            public void setWritten_test_content(String written_test_content) {
                this.written_test_content = written_test_content;
            }

            public String getFile_json() {
                return file_json;
            }

            public void setFile_json(String file_json) {
                this.file_json = file_json;
            }

            public String getSummary_json() {
                return summary_json;
            }

            public void setSummary_json(String summary_json) {
                this.summary_json = summary_json;
            }

            public String getExam_year() {
                return exam_year;
            }

            public void setExam_year(String exam_year) {
                this.exam_year = exam_year;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getGroup_status() {
                return group_status;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getView_count() {
                return view_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public String getOri_url() {
                return ori_url;
            }

            public void setOri_url(String ori_url) {
                this.ori_url = ori_url;
            }

            public String getOri_url_md5() {
                return ori_url_md5;
            }

            public void setOri_url_md5(String ori_url_md5) {
                this.ori_url_md5 = ori_url_md5;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getShow_status() {
                return show_status;
            }

            public void setShow_status(String show_status) {
                this.show_status = show_status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_new_paqu() {
                return is_new_paqu;
            }

            public void setIs_new_paqu(String is_new_paqu) {
                this.is_new_paqu = is_new_paqu;
            }

            public String getOri_info() {
                return ori_info;
            }

            public void setOri_info(String ori_info) {
                this.ori_info = ori_info;
            }
        }
    }
}
