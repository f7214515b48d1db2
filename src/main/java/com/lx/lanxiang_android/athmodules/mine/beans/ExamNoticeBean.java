/*
 * Holds a response envelope with an integer status, a message string and a data object, where the
 * data object carries a list of notice records made of string fields. Values enter only through
 * the setters and leave through the getters, which store and return the given references
 * unchanged, with no checks, defaults or conversions. The outer class and both nested classes
 * implement Serializable, so a whole tree can be passed through Java serialization as long as
 * every list it holds is itself serializable. Fields left unset read back as null, or as 0 for the
 * status.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's shape. Adding, removing or retyping a field changes it, and bytes written with the
 * earlier shape then fail to read back with an InvalidClassException.
 */
public class ExamNoticeBean implements Serializable {

    /**
     * Null until setData is called, so a chained read such as getData().getArticle_list() throws a
     * NullPointerException when no data object was set.
     */
    private DataBean data;
    private String message;
    /**
     * A primitive int, so a bean whose status was never set reports 0 and cannot be told apart
     * from an explicit 0.
     */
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
     * Keeps the caller's object itself, so later changes the caller makes to it are visible
     * through getData.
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
     * Wraps only the list of records. It is static, so instances exist without an outer
     * ExamNoticeBean and serialize without carrying one along.
     */
    public static class DataBean implements Serializable {
        /**
         * Declared as the List interface, which is not Serializable itself; serializing this bean
         * works only when the concrete list assigned here is serializable, as ArrayList is.
         */
        private List<ArticleListBean> article_list;

        public List<ArticleListBean> getArticle_list() {
            return article_list;
        }

        /**
         * Stores the reference as given: the list is shared, not copied, so adding or removing
         * items through either reference changes what the other sees. A null argument is kept as
         * null.
         */
        public void setArticle_list(List<ArticleListBean> article_list) {
            this.article_list = article_list;
        }

        /**
         * Every field is a String, including recruit_count, view_count and weight, so no number or
         * date is parsed here. Any arithmetic or comparison needs a parse step at the caller,
         * which must also cope with null.
         */
        public static class ArticleListBean implements Serializable {

            private String add_time;
            /**
             * Start and end are independent strings. No setter checks that start precedes end, and
             * the matching time_desc field is not derived from them, so each must be set on its
             * own.
             */
            private String appoint_end_time;
            private String appoint_start_time;
            private String appoint_time_desc;
            private String area_id;
            private String area_name;
            private String category_id;
            private String content;
            private String education_require;
            private String exam_type;
            private String exam_year;
            /**
             * Kept as one raw string, like summary_json; this class never parses either, so any
             * structure inside is read by the caller.
             */
            private String file_json;
            private String group_status;
            private String id;
            private String interview_content;
            private String interview_end_time;
            private String interview_start_time;
            private String interview_time_desc;
            private String is_new_paqu;
            private String ori_info;
            private String ori_url;
            /**
             * Stored independently of ori_url; setOri_url does not update it, so the two can
             * disagree if only one setter is called.
             */
            private String ori_url_md5;
            private String pid;
            private String professional_require;
            private String recruit_count;
            private String show_status;
            private String summary_json;
            private String tag_name;
            private String title;
            private String update_time;
            private String view_count;
            private String weight;
            private String written_test_content;
            private String written_test_end_time;
            private String written_test_start_time;
            private String written_test_time_desc;

            /**
             * Every getter below returns the stored reference directly, null included; none
             * substitutes a default.
             */
            public String getAdd_time() {
                return add_time;
            }

            public String getAppoint_end_time() {
                return appoint_end_time;
            }

            public String getAppoint_start_time() {
                return appoint_start_time;
            }

            public String getAppoint_time_desc() {
                return appoint_time_desc;
            }

            public String getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getContent() {
                return content;
            }

            public String getEducation_require() {
                return education_require;
            }

            public String getExam_type() {
                return exam_type;
            }

            public String getExam_year() {
                return exam_year;
            }

            public String getFile_json() {
                return file_json;
            }

            public String getGroup_status() {
                return group_status;
            }

            /**
             * Compared as a String if used as a key, so "07" and "7" count as different ids.
             */
            public String getId() {
                return id;
            }

            public String getInterview_content() {
                return interview_content;
            }

            public String getInterview_end_time() {
                return interview_end_time;
            }

            public String getInterview_start_time() {
                return interview_start_time;
            }

            public String getInterview_time_desc() {
                return interview_time_desc;
            }

            public String getIs_new_paqu() {
                return is_new_paqu;
            }

            public String getOri_info() {
                return ori_info;
            }

            public String getOri_url() {
                return ori_url;
            }

            public String getOri_url_md5() {
                return ori_url_md5;
            }

            public String getPid() {
                return pid;
            }

            public String getProfessional_require() {
                return professional_require;
            }

            /**
             * Returned as text. Integer.parseInt("12") gives 12, while null or "" makes it throw a
             * NumberFormatException.
             */
            public String getRecruit_count() {
                return recruit_count;
            }

            public String getShow_status() {
                return show_status;
            }

            public String getSummary_json() {
                return summary_json;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getView_count() {
                return view_count;
            }

            public String getWeight() {
                return weight;
            }

            public String getWritten_test_content() {
                return written_test_content;
            }

            public String getWritten_test_end_time() {
                return written_test_end_time;
            }

            public String getWritten_test_start_time() {
                return written_test_start_time;
            }

            public String getWritten_test_time_desc() {
                return written_test_time_desc;
            }

            /**
             * Every setter below assigns the argument unchanged, accepts null and empty strings
             * alike, and changes no other field.
             */
            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setAppoint_end_time(String appoint_end_time) {
                this.appoint_end_time = appoint_end_time;
            }

            public void setAppoint_start_time(String appoint_start_time) {
                this.appoint_start_time = appoint_start_time;
            }

            public void setAppoint_time_desc(String appoint_time_desc) {
                this.appoint_time_desc = appoint_time_desc;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEducation_require(String education_require) {
                this.education_require = education_require;
            }

            public void setExam_type(String exam_type) {
                this.exam_type = exam_type;
            }

            public void setExam_year(String exam_year) {
                this.exam_year = exam_year;
            }

            public void setFile_json(String file_json) {
                this.file_json = file_json;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInterview_content(String interview_content) {
                this.interview_content = interview_content;
            }

            public void setInterview_end_time(String interview_end_time) {
                this.interview_end_time = interview_end_time;
            }

            public void setInterview_start_time(String interview_start_time) {
                this.interview_start_time = interview_start_time;
            }

            public void setInterview_time_desc(String interview_time_desc) {
                this.interview_time_desc = interview_time_desc;
            }

            public void setIs_new_paqu(String is_new_paqu) {
                this.is_new_paqu = is_new_paqu;
            }

            public void setOri_info(String ori_info) {
                this.ori_info = ori_info;
            }

            public void setOri_url(String ori_url) {
                this.ori_url = ori_url;
            }

            public void setOri_url_md5(String ori_url_md5) {
                this.ori_url_md5 = ori_url_md5;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setProfessional_require(String professional_require) {
                this.professional_require = professional_require;
            }

            public void setRecruit_count(String recruit_count) {
                this.recruit_count = recruit_count;
            }

            public void setShow_status(String show_status) {
                this.show_status = show_status;
            }

            public void setSummary_json(String summary_json) {
                this.summary_json = summary_json;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setWritten_test_content(String written_test_content) {
                this.written_test_content = written_test_content;
            }

            public void setWritten_test_end_time(String written_test_end_time) {
                this.written_test_end_time = written_test_end_time;
            }

            public void setWritten_test_start_time(String written_test_start_time) {
                this.written_test_start_time = written_test_start_time;
            }

            public void setWritten_test_time_desc(String written_test_time_desc) {
                this.written_test_time_desc = written_test_time_desc;
            }
        }
    }
}
