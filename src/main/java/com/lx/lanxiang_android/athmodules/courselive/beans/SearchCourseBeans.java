/*
 * Holds the result of a course search as plain data. The outer object carries data, message and
 * status, and data holds hits_count plus a list of CourseListBean entries. Nothing here computes
 * or checks anything: each getter returns what was last stored, so a field never set stays null,
 * or 0 for int fields. A handful of CourseListBean getters turn null into an empty string, and
 * only those can be read without a null check.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/**
 * 课程搜索：
 */
public class SearchCourseBeans {

    /**
     * Stays null until setData is called, so a chain such as getData().getCourse_list() needs a
     * null check on getData() first.
     */
    private DataBean data;
    private String message;
    /**
     * Defaults to 0 when never set; no value is treated as special anywhere in this class.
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
     * Pairs a count with a list that are stored independently, so hits_count is not derived from
     * course_list and can differ from course_list.size().
     */
    public static class DataBean {

        /**
         * Defaults to 0 when never set, which is the same value as an explicit zero count.
         */
        private int hits_count;
        /**
         * getCourse_list hands back this same list reference, not a copy, so changes made through
         * the returned list show up in this object.
         */
        private List<CourseListBean> course_list;

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public int getHits_count() {
            return hits_count;
        }

        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        public void setHits_count(int hits_count) {
            this.hits_count = hits_count;
        }

        /**
         * One search hit, with mostly String fields even where the names suggest prices, counts or
         * times, plus several Object fields. Every getter returns its field unchanged, except the
         * ones that map null to "".
         */
        public static class CourseListBean {

            private String is_root_course;
            private String sales_count;
            private String group_buy_mode;
            private String id;
            /**
             * The Object-typed fields (bargain_status, bargain_config_id, bargain_on_time,
             * bargain_off_time, group_on_time, group_off_time, group_config_id) come back untyped,
             * so a caller must check the runtime type before casting.
             */
            private Object bargain_status;
            private String template_type;
            private String trial_study;
            private String teachers_intro;
            private String end_time;
            /**
             * Held as text and returned as is, so any arithmetic or comparison needs the caller to
             * parse the string first.
             */
            private String price;
            private String card_tag;
            private String course_hour;
            private String fav_price_tag;
            private String course_classify;
            private String fav_price_end_time;
            private String list_pic;
            private String off_sale_time;
            private Object bargain_config_id;
            private Object bargain_on_time;
            private String system_id;
            private String on_sale_time;
            private String valid_off_time;
            private Object bargain_off_time;
            private String delivery_type;
            private Object group_off_time;
            private String course_type;
            private String begin_time;
            /**
             * The only int field in this entry; it reads as 0 when never set.
             */
            private int bargain_mode;
            private String fav_price_before;
            private String is_dianbo;
            private String fav_price_conf;
            private String ios_pay_type;
            private String pid;
            private String group_status;
            private String price_disc;
            private String course_name;
            private Object group_on_time;
            private String sales_count_desc;
            /**
             * Kept as raw text; nothing in this class parses it, and getEx_json returns "" when it
             * is null.
             */
            private String ex_json;
            private String total_count;
            private String vip_price_info;
            private Object group_config_id;

            public String getIs_root_course() {
                return is_root_course;
            }

            public String getSales_count() {
                return sales_count;
            }

            public String getGroup_buy_mode() {
                return group_buy_mode;
            }

            public String getId() {
                return id;
            }

            public Object getBargain_status() {
                return bargain_status;
            }

            public String getTemplate_type() {
                return template_type;
            }

            public String getTrial_study() {
                return trial_study;
            }

            public String getTeachers_intro() {
                return teachers_intro;
            }

            public void setTeachers_intro(String teachers_intro) {
                this.teachers_intro = teachers_intro;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * Unlike getFav_price_before, this returns null when no price was stored, so callers
             * showing both need different handling.
             */
            public String getPrice() {
                return price;
            }

            /**
             * Maps null to "", so an entry with no tag still yields a usable string; for example,
             * after setCard_tag(null), getCard_tag() returns "".
             */
            public String getCard_tag() {
                return card_tag == null ? "" : card_tag;
            }

            public String getCourse_hour() {
                return course_hour;
            }

            public String getFav_price_tag() {
                return fav_price_tag;
            }

            public String getCourse_classify() {
                return course_classify;
            }

            public String getFav_price_end_time() {
                return fav_price_end_time;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getOff_sale_time() {
                return off_sale_time;
            }

            public Object getBargain_config_id() {
                return bargain_config_id;
            }

            public Object getBargain_on_time() {
                return bargain_on_time;
            }

            public String getSystem_id() {
                return system_id;
            }

            public String getOn_sale_time() {
                return on_sale_time;
            }

            public String getValid_off_time() {
                return valid_off_time;
            }

            public Object getBargain_off_time() {
                return bargain_off_time;
            }

            public String getDelivery_type() {
                return delivery_type;
            }

            public Object getGroup_off_time() {
                return group_off_time;
            }

            public String getCourse_type() {
                return course_type;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public int getBargain_mode() {
                return bargain_mode;
            }

            /**
             * Returns "" rather than null when nothing was stored; for example, a fresh
             * CourseListBean gives "" here but null from getPrice().
             */
            public String getFav_price_before() {
                return fav_price_before == null ? "" : fav_price_before;
            }

            public String getIs_dianbo() {
                return is_dianbo;
            }

            public String getFav_price_conf() {
                return fav_price_conf;
            }

            public String getIos_pay_type() {
                return ios_pay_type;
            }

            public String getPid() {
                return pid;
            }

            public String getGroup_status() {
                return group_status;
            }

            public String getPrice_disc() {
                return price_disc;
            }

            public String getCourse_name() {
                return course_name;
            }

            public Object getGroup_on_time() {
                return group_on_time;
            }

            /**
             * The null-to-"" mapping lets callers append or display the text without a check; a
             * stored "12" comes back as "12" unchanged.
             */
            public String getSales_count_desc() {
                return sales_count_desc == null ? "" : sales_count_desc;
            }

            /**
             * Only null is replaced; an empty or malformed string is returned exactly as stored.
             */
            public String getEx_json() {
                return ex_json == null ? "" : ex_json;
            }

            public String getTotal_count() {
                return total_count;
            }

            /**
             * Same null-to-"" rule as getCard_tag; any non-null value, including whitespace,
             * passes through unchanged.
             */
            public String getVip_price_info() {
                return vip_price_info == null ? "" : vip_price_info;
            }

            public Object getGroup_config_id() {
                return group_config_id;
            }

            public void setIs_root_course(String is_root_course) {
                this.is_root_course = is_root_course;
            }

            public void setSales_count(String sales_count) {
                this.sales_count = sales_count;
            }

            public void setGroup_buy_mode(String group_buy_mode) {
                this.group_buy_mode = group_buy_mode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setBargain_status(Object bargain_status) {
                this.bargain_status = bargain_status;
            }

            public void setTemplate_type(String template_type) {
                this.template_type = template_type;
            }

            public void setTrial_study(String trial_study) {
                this.trial_study = trial_study;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Accepts null, and the getter then reports "" instead of null.
             */
            public void setCard_tag(String card_tag) {
                this.card_tag = card_tag;
            }

            public void setCourse_hour(String course_hour) {
                this.course_hour = course_hour;
            }

            public void setFav_price_tag(String fav_price_tag) {
                this.fav_price_tag = fav_price_tag;
            }

            public void setCourse_classify(String course_classify) {
                this.course_classify = course_classify;
            }

            public void setFav_price_end_time(String fav_price_end_time) {
                this.fav_price_end_time = fav_price_end_time;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setOff_sale_time(String off_sale_time) {
                this.off_sale_time = off_sale_time;
            }

            public void setBargain_config_id(Object bargain_config_id) {
                this.bargain_config_id = bargain_config_id;
            }

            public void setBargain_on_time(Object bargain_on_time) {
                this.bargain_on_time = bargain_on_time;
            }

            public void setSystem_id(String system_id) {
                this.system_id = system_id;
            }

            public void setOn_sale_time(String on_sale_time) {
                this.on_sale_time = on_sale_time;
            }

            public void setValid_off_time(String valid_off_time) {
                this.valid_off_time = valid_off_time;
            }

            public void setBargain_off_time(Object bargain_off_time) {
                this.bargain_off_time = bargain_off_time;
            }

            public void setDelivery_type(String delivery_type) {
                this.delivery_type = delivery_type;
            }

            public void setGroup_off_time(Object group_off_time) {
                this.group_off_time = group_off_time;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setBargain_mode(int bargain_mode) {
                this.bargain_mode = bargain_mode;
            }

            /**
             * Storing null here is allowed, since getFav_price_before turns it back into "".
             */
            public void setFav_price_before(String fav_price_before) {
                this.fav_price_before = fav_price_before;
            }

            public void setIs_dianbo(String is_dianbo) {
                this.is_dianbo = is_dianbo;
            }

            public void setFav_price_conf(String fav_price_conf) {
                this.fav_price_conf = fav_price_conf;
            }

            public void setIos_pay_type(String ios_pay_type) {
                this.ios_pay_type = ios_pay_type;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public void setPrice_disc(String price_disc) {
                this.price_disc = price_disc;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public void setGroup_on_time(Object group_on_time) {
                this.group_on_time = group_on_time;
            }

            public void setSales_count_desc(String sales_count_desc) {
                this.sales_count_desc = sales_count_desc;
            }

            public void setEx_json(String ex_json) {
                this.ex_json = ex_json;
            }

            public void setTotal_count(String total_count) {
                this.total_count = total_count;
            }

            /**
             * A null set here is read back as "" through getVip_price_info.
             */
            public void setVip_price_info(String vip_price_info) {
                this.vip_price_info = vip_price_info;
            }

            public void setGroup_config_id(Object group_config_id) {
                this.group_config_id = group_config_id;
            }
        }
    }
}
