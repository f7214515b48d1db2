/*
 * Holds a list of course entries from one response. The outer object carries status, message and a
 * DataBean whose only content is a list of ListBean items. Each ListBean is a flat record of
 * course, pricing, sale-window, group-buy and bargain fields, with a getter and setter per field
 * and no logic beyond getVip_price_info, which turns null into an empty string. Most values are
 * text and three are ints that read 0 when never set. Seven are typed Object, so their runtime
 * type depends on what was stored, and callers must check it before casting.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

public class HistoryOpenClassBean {


    /**
     * Null until set, and getData adds no default, so getData().getList() throws
     * NullPointerException when the data part is absent.
     */
    private DataBean data;
    private String message;
    /**
     * Reads 0 when never set, so a missing code and a real 0 cannot be told apart.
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

    public static class DataBean {
        /**
         * May be null or empty, and the two behave differently: a loop over getList needs a null
         * check first, while an empty list just yields no items. The setter keeps the list passed
         * in, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String pid;
            private String course_name;
            private String list_pic;
            private String course_type;
            private String end_time;
            private String fav_price_conf;
            /**
             * price, total_count and sales_count are Strings. Turning them into numbers is up to
             * the caller, who must also handle null or "", which the standard parse methods reject
             * with an exception.
             */
            private String price;
            private String total_count;
            private String begin_time;
            private String fav_price_tag;
            private String fav_price_end_time;
            private String card_tag;
            private String course_hour;
            private String group_status;
            /**
             * is_root_course and is_dianbo are flags kept as text, so tests on them are string
             * comparisons, and their getters return null unchanged when the value was never set.
             */
            private String is_root_course;
            private String system_id;
            /**
             * Typed Object rather than String, like group_on_time, group_off_time and the bargain
             * fields below, so the getter may hand back a String, a number or null depending on
             * what was stored. Use instanceof before any cast to avoid ClassCastException, or
             * String.valueOf to display the value, noting that String.valueOf on a null Object
             * yields the text "null".
             */
            private Object group_config_id;
            /**
             * An int, so it is 0 both when set to 0 and when never set. A test against any
             * non-zero mode is simply false in the unset case.
             */
            private int group_buy_mode;
            private Object group_on_time;
            private Object group_off_time;
            private String price_disc;
            private String teachers_intro;
            private String id;
            /**
             * Another int among mostly String fields; with no value supplied it reads 0.
             */
            private int fav_price_before;
            private String is_dianbo;
            private String sales_count;
            private String ex_json;
            /**
             * on_sale_time, off_sale_time and valid_off_time are Strings in an unstated format.
             * Comparing them as strings orders them correctly only if they share one fixed-width
             * form, so parse them before comparing.
             */
            private String on_sale_time;
            private String off_sale_time;
            private String valid_off_time;
            private String course_classify;
            private String trial_study;
            /**
             * Also an int defaulting to 0, while bargain_status below is an Object, so the two
             * need different handling when compared or shown.
             */
            private int bargain_mode;
            private String ios_pay_type;


            /**
             * Returns "" instead of null, so display or equals calls on the result need no null
             * check. As a side effect, an unset value and an empty one look identical. It is the
             * only getter in ListBean that substitutes a default.
             */
            public String getVip_price_info() {
                return vip_price_info==null?"":vip_price_info;
            }

            public void setVip_price_info(String vip_price_info) {
                this.vip_price_info = vip_price_info;
            }

            /**
             * Declared after its own accessors, which Java permits; where a field sits in the
             * class has no effect on behaviour.
             */
            private String vip_price_info;
            private String template_type;
            /**
             * Object-typed like the group fields, so a cast to String succeeds only if a String
             * was stored.
             */
            private Object bargain_config_id;
            private Object bargain_on_time;
            private Object bargain_off_time;
            private Object bargain_status;

            public String getIos_pay_type() {
                return ios_pay_type;
            }

            public void setIos_pay_type(String ios_pay_type) {
                this.ios_pay_type = ios_pay_type;
            }



            public String getTemplate_type() {
                return template_type;
            }

            public void setTemplate_type(String template_type) {
                this.template_type = template_type;
            }

            public Object getBargain_config_id() {
                return bargain_config_id;
            }

            public void setBargain_config_id(Object bargain_config_id) {
                this.bargain_config_id = bargain_config_id;
            }

            public Object getBargain_on_time() {
                return bargain_on_time;
            }

            public void setBargain_on_time(Object bargain_on_time) {
                this.bargain_on_time = bargain_on_time;
            }

            public Object getBargain_off_time() {
                return bargain_off_time;
            }

            public void setBargain_off_time(Object bargain_off_time) {
                this.bargain_off_time = bargain_off_time;
            }

            public Object getBargain_status() {
                return bargain_status;
            }

            public void setBargain_status(Object bargain_status) {
                this.bargain_status = bargain_status;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getList_pic() {
                return list_pic;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public String getCourse_type() {
                return course_type;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getFav_price_conf() {
                return fav_price_conf;
            }

            public void setFav_price_conf(String fav_price_conf) {
                this.fav_price_conf = fav_price_conf;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTotal_count() {
                return total_count;
            }

            public void setTotal_count(String total_count) {
                this.total_count = total_count;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getFav_price_tag() {
                return fav_price_tag;
            }

            public void setFav_price_tag(String fav_price_tag) {
                this.fav_price_tag = fav_price_tag;
            }

            public String getFav_price_end_time() {
                return fav_price_end_time;
            }

            public void setFav_price_end_time(String fav_price_end_time) {
                this.fav_price_end_time = fav_price_end_time;
            }

            public String getCard_tag() {
                return card_tag;
            }

            public void setCard_tag(String card_tag) {
                this.card_tag = card_tag;
            }

            public String getCourse_hour() {
                return course_hour;
            }

            public void setCourse_hour(String course_hour) {
                this.course_hour = course_hour;
            }

            public String getGroup_status() {
                return group_status;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public String getIs_root_course() {
                return is_root_course;
            }

            public void setIs_root_course(String is_root_course) {
                this.is_root_course = is_root_course;
            }

            public String getSystem_id() {
                return system_id;
            }

            public void setSystem_id(String system_id) {
                this.system_id = system_id;
            }

            /**
             * Returns the stored Object unchanged. For example, if 12 was stored as an Integer,
             * (String) getGroup_config_id() fails with ClassCastException, while String.valueOf
             * gives "12".
             */
            public Object getGroup_config_id() {
                return group_config_id;
            }

            public void setGroup_config_id(Object group_config_id) {
                this.group_config_id = group_config_id;
            }

            public int getGroup_buy_mode() {
                return group_buy_mode;
            }

            public void setGroup_buy_mode(int group_buy_mode) {
                this.group_buy_mode = group_buy_mode;
            }

            public Object getGroup_on_time() {
                return group_on_time;
            }

            public void setGroup_on_time(Object group_on_time) {
                this.group_on_time = group_on_time;
            }

            public Object getGroup_off_time() {
                return group_off_time;
            }

            public void setGroup_off_time(Object group_off_time) {
                this.group_off_time = group_off_time;
            }

            public String getPrice_disc() {
                return price_disc;
            }

            public void setPrice_disc(String price_disc) {
                this.price_disc = price_disc;
            }

            public String getTeachers_intro() {
                return teachers_intro;
            }

            public void setTeachers_intro(String teachers_intro) {
                this.teachers_intro = teachers_intro;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getFav_price_before() {
                return fav_price_before;
            }

            public void setFav_price_before(int fav_price_before) {
                this.fav_price_before = fav_price_before;
            }

            public String getIs_dianbo() {
                return is_dianbo;
            }

            public void setIs_dianbo(String is_dianbo) {
                this.is_dianbo = is_dianbo;
            }

            public String getSales_count() {
                return sales_count;
            }

            public void setSales_count(String sales_count) {
                this.sales_count = sales_count;
            }

            /**
             * Returned unchanged, null included. Unlike getEx_json in MyCourseItemBeans, this
             * getter substitutes nothing, so any parsing of the text must first handle null.
             */
            public String getEx_json() {
                return ex_json;
            }

            public void setEx_json(String ex_json) {
                this.ex_json = ex_json;
            }

            public String getOn_sale_time() {
                return on_sale_time;
            }

            public void setOn_sale_time(String on_sale_time) {
                this.on_sale_time = on_sale_time;
            }

            public String getOff_sale_time() {
                return off_sale_time;
            }

            public void setOff_sale_time(String off_sale_time) {
                this.off_sale_time = off_sale_time;
            }

            public String getValid_off_time() {
                return valid_off_time;
            }

            public void setValid_off_time(String valid_off_time) {
                this.valid_off_time = valid_off_time;
            }

            public String getCourse_classify() {
                return course_classify;
            }

            public void setCourse_classify(String course_classify) {
                this.course_classify = course_classify;
            }

            public String getTrial_study() {
                return trial_study;
            }

            public void setTrial_study(String trial_study) {
                this.trial_study = trial_study;
            }

            public int getBargain_mode() {
                return bargain_mode;
            }

            public void setBargain_mode(int bargain_mode) {
                this.bargain_mode = bargain_mode;
            }
        }
    }
}
