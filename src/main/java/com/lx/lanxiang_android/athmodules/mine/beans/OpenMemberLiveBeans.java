/*
 * Holds one decoded reply as a tree of plain mutable objects: an outer status, message and data
 * wrapper, a data object holding a list, and a list element carrying many course attributes.
 * Nothing here parses, validates or converts values. Each setter just stores its argument and each
 * getter hands back the same reference, so whoever fills the tree and whoever reads it share the
 * same objects. Every attribute of a list element is a String, so numeric or flag-like values
 * arrive as text, and any arithmetic, comparison or boolean test is left to the reader.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * Declares no constructor, so the implicit no-argument one creates an instance whose data and
 * message are null and whose status is 0 until the setters run.
 */
public class OpenMemberLiveBeans {

    /**
     * Null until setData is called. Readers must check it before calling getSub_modules, or a
     * reply without this object ends in a NullPointerException.
     */
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from a reply that
     * really sent 0. The String fields, in contrast, read as null when absent.
     */
    private int status;

    /**
     * Returns the stored reference itself, so changes made through it, such as replacing the list,
     * are visible to every other holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Null until setMessage runs. Concatenating it or passing it to String.valueOf produces the
     * text "null" rather than an empty string.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns 0 for a wrapper whose status was never set, so any test against a specific status
     * code sees an unset object as status 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts null and replaces any previous object without copying it, so the caller keeps
     * sharing the instance it passes in.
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
     * Static nested class, so it can be created without an outer instance and carries no link back
     * to the wrapper that holds it.
     */
    public static class DataBean {
        /**
         * Null when not set, which differs from an empty list. A loop over getSub_modules needs a
         * null check first, while an empty list simply yields no rows.
         */
        private List<SubModulesBean> sub_modules;

        /**
         * Returns the live list, not a copy, so sorting or filtering it in place reorders the data
         * seen by every other reader of this object.
         */
        public List<SubModulesBean> getSub_modules() {
            return sub_modules;
        }

        /**
         * Stores the given list as is. No copy is taken, so later additions or removals on that
         * list show up here.
         */
        public void setSub_modules(List<SubModulesBean> sub_modules) {
            this.sub_modules = sub_modules;
        }

        /**
         * One list element, also static nested so it can be built on its own. Every one of its
         * attributes starts as null and stays null unless its setter is called.
         */
        public static class SubModulesBean {

            private String col_second_title;
            private String course_hour;
            private String sub_course_count;
            /**
             * Kept as text like the other prices, so a value such as "19.90" must be parsed by the
             * reader before any sum or comparison. That parsing fails on null or an empty string.
             */
            private String vip_price;
            private String course_count;
            private String course_name;
            private String course_type;
            private String pid;
            private String ali_kf_conf_id;
            private String appoint_discount;
            private String appoint_percent;
            /**
             * Dates and times here are plain strings with no format enforced. Comparing two of
             * them with compareTo orders them by characters, not by time, unless every value
             * shares one fixed-width format.
             */
            private String begin_date;
            private String begin_time;
            private String card_tag;
            private String cost_type;
            private String course_classify;
            private String course_status;
            private String create_time;
            private String delivery_type;
            private String dis_price;
            private String end_time;
            /**
             * This field and file_json are each kept as one String, so any structure inside them
             * is left for the reader to parse, and a missing value reads as null.
             */
            private String ex_json;
            private String exam_level;
            private String exam_type;
            private String fav_price_before;
            private String fav_price_conf;
            private String file_json;
            private String first_subject;
            private String group_buy_mode;
            private String group_status;
            private String h5_url;
            /**
             * Identifier kept as text, so matching must use equals. The == operator compares
             * references and can be false for two Strings with the same characters.
             */
            private String id;
            private String ios_pay_type;
            /**
             * The is_ attributes are Strings rather than booleans, and nothing here defines which
             * text means true. Writing the test with the literal first, as
             * "1".equals(getIs_allow_hands_up()), avoids a NullPointerException when the value is
             * absent.
             */
            private String is_allow_hands_up;
            private String is_col_course;
            private String is_dianbo;
            private String is_offline;
            private String is_open_kf;
            private String is_protocol;
            private String is_root_course;
            private String is_share_video;
            private String item_id;
            private String list_pic;
            private String off_sale_time;
            private String on_sale_time;
            private String paper_id;
            private String pay_mode;
            private String pic_url;
            private String play_length;
            /**
             * Held as text like vip_price and dis_price. Comparing "9.9" and "10" as strings puts
             * "10" first, because '1' sorts before '9'.
             */
            private String price;
            private String price_disc;
            private String protocol_conf;
            private String province_id;
            private String province_id_str;
            /**
             * Counts such as this one, course_count and total_count are Strings. Adding them needs
             * Integer.parseInt, which throws NumberFormatException for null, "" or a value past
             * the int range.
             */
            private String sales_count;
            /**
             * Sorting elements by this String with compareTo gives "10" before "9". Parse it to a
             * number first when the order must follow numeric value.
             */
            private String sort_order;
            private String static_time;
            private String subject;
            private String system_id;
            private String teachers_intro;
            private String template_type;
            private String tips;
            private String total_count;
            private String trial_study;
            /**
             * The create, update and sale times are unparsed, so a null or empty value passed to a
             * date parser fails there, not here.
             */
            private String update_time;
            private String valid_off_time;
            private String web_order;
            private String web_url;

            /**
             * Getters here do no defaulting or trimming. Each returns exactly what the matching
             * setter last stored, or null if that setter was never called.
             */
            public String getCol_second_title() {
                return col_second_title;
            }

            public String getCourse_hour() {
                return course_hour;
            }

            public String getSub_course_count() {
                return sub_course_count;
            }

            public String getVip_price() {
                return vip_price;
            }

            public String getCourse_count() {
                return course_count;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_type() {
                return course_type;
            }

            public String getPid() {
                return pid;
            }

            public String getAli_kf_conf_id() {
                return ali_kf_conf_id;
            }

            public String getAppoint_discount() {
                return appoint_discount;
            }

            public String getAppoint_percent() {
                return appoint_percent;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public String getCard_tag() {
                return card_tag;
            }

            public String getCost_type() {
                return cost_type;
            }

            public String getCourse_classify() {
                return course_classify;
            }

            public String getCourse_status() {
                return course_status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDelivery_type() {
                return delivery_type;
            }

            public String getDis_price() {
                return dis_price;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getEx_json() {
                return ex_json;
            }

            public String getExam_level() {
                return exam_level;
            }

            public String getExam_type() {
                return exam_type;
            }

            public String getFav_price_before() {
                return fav_price_before;
            }

            public String getFav_price_conf() {
                return fav_price_conf;
            }

            public String getFile_json() {
                return file_json;
            }

            public String getFirst_subject() {
                return first_subject;
            }

            public String getGroup_buy_mode() {
                return group_buy_mode;
            }

            public String getGroup_status() {
                return group_status;
            }

            public String getH5_url() {
                return h5_url;
            }

            /**
             * Returns the same String instance that was set. Strings are immutable, so sharing it
             * cannot let one holder change another's value.
             */
            public String getId() {
                return id;
            }

            public String getIos_pay_type() {
                return ios_pay_type;
            }

            public String getIs_allow_hands_up() {
                return is_allow_hands_up;
            }

            public String getIs_col_course() {
                return is_col_course;
            }

            public String getIs_dianbo() {
                return is_dianbo;
            }

            public String getIs_offline() {
                return is_offline;
            }

            public String getIs_open_kf() {
                return is_open_kf;
            }

            public String getIs_protocol() {
                return is_protocol;
            }

            public String getIs_root_course() {
                return is_root_course;
            }

            public String getIs_share_video() {
                return is_share_video;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getOff_sale_time() {
                return off_sale_time;
            }

            public String getOn_sale_time() {
                return on_sale_time;
            }

            public String getPaper_id() {
                return paper_id;
            }

            public String getPay_mode() {
                return pay_mode;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getPlay_length() {
                return play_length;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_disc() {
                return price_disc;
            }

            public String getProtocol_conf() {
                return protocol_conf;
            }

            public String getProvince_id() {
                return province_id;
            }

            public String getProvince_id_str() {
                return province_id_str;
            }

            public String getSales_count() {
                return sales_count;
            }

            public String getSort_order() {
                return sort_order;
            }

            public String getStatic_time() {
                return static_time;
            }

            public String getSubject() {
                return subject;
            }

            public String getSystem_id() {
                return system_id;
            }

            public String getTeachers_intro() {
                return teachers_intro;
            }

            public String getTemplate_type() {
                return template_type;
            }

            public String getTips() {
                return tips;
            }

            public String getTotal_count() {
                return total_count;
            }

            public String getTrial_study() {
                return trial_study;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getValid_off_time() {
                return valid_off_time;
            }

            public String getWeb_order() {
                return web_order;
            }

            public String getWeb_url() {
                return web_url;
            }

            /**
             * Setters accept any String, including null or empty, and overwrite without checks. A
             * later call simply replaces the earlier value.
             */
            public void setCol_second_title(String col_second_title) {
                this.col_second_title = col_second_title;
            }

            public void setCourse_hour(String course_hour) {
                this.course_hour = course_hour;
            }

            public void setSub_course_count(String sub_course_count) {
                this.sub_course_count = sub_course_count;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public void setCourse_count(String course_count) {
                this.course_count = course_count;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setAli_kf_conf_id(String ali_kf_conf_id) {
                this.ali_kf_conf_id = ali_kf_conf_id;
            }

            public void setAppoint_discount(String appoint_discount) {
                this.appoint_discount = appoint_discount;
            }

            public void setAppoint_percent(String appoint_percent) {
                this.appoint_percent = appoint_percent;
            }

            public void setBegin_date(String begin_date) {
                this.begin_date = begin_date;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setCard_tag(String card_tag) {
                this.card_tag = card_tag;
            }

            public void setCost_type(String cost_type) {
                this.cost_type = cost_type;
            }

            public void setCourse_classify(String course_classify) {
                this.course_classify = course_classify;
            }

            public void setCourse_status(String course_status) {
                this.course_status = course_status;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDelivery_type(String delivery_type) {
                this.delivery_type = delivery_type;
            }

            public void setDis_price(String dis_price) {
                this.dis_price = dis_price;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setEx_json(String ex_json) {
                this.ex_json = ex_json;
            }

            public void setExam_level(String exam_level) {
                this.exam_level = exam_level;
            }

            public void setExam_type(String exam_type) {
                this.exam_type = exam_type;
            }

            public void setFav_price_before(String fav_price_before) {
                this.fav_price_before = fav_price_before;
            }

            public void setFav_price_conf(String fav_price_conf) {
                this.fav_price_conf = fav_price_conf;
            }

            public void setFile_json(String file_json) {
                this.file_json = file_json;
            }

            public void setFirst_subject(String first_subject) {
                this.first_subject = first_subject;
            }

            public void setGroup_buy_mode(String group_buy_mode) {
                this.group_buy_mode = group_buy_mode;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public void setH5_url(String h5_url) {
                this.h5_url = h5_url;
            }

            /**
             * Replacing the id does not affect any other element, and no uniqueness is enforced,
             * so a list may hold several elements with the same id.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setIos_pay_type(String ios_pay_type) {
                this.ios_pay_type = ios_pay_type;
            }

            public void setIs_allow_hands_up(String is_allow_hands_up) {
                this.is_allow_hands_up = is_allow_hands_up;
            }

            public void setIs_col_course(String is_col_course) {
                this.is_col_course = is_col_course;
            }

            public void setIs_dianbo(String is_dianbo) {
                this.is_dianbo = is_dianbo;
            }

            public void setIs_offline(String is_offline) {
                this.is_offline = is_offline;
            }

            public void setIs_open_kf(String is_open_kf) {
                this.is_open_kf = is_open_kf;
            }

            public void setIs_protocol(String is_protocol) {
                this.is_protocol = is_protocol;
            }

            public void setIs_root_course(String is_root_course) {
                this.is_root_course = is_root_course;
            }

            public void setIs_share_video(String is_share_video) {
                this.is_share_video = is_share_video;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setOff_sale_time(String off_sale_time) {
                this.off_sale_time = off_sale_time;
            }

            public void setOn_sale_time(String on_sale_time) {
                this.on_sale_time = on_sale_time;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public void setPay_mode(String pay_mode) {
                this.pay_mode = pay_mode;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setPlay_length(String play_length) {
                this.play_length = play_length;
            }

            /**
             * No range or format check is made, so a negative or non-numeric price is stored as
             * given and only surfaces when a reader tries to parse it.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrice_disc(String price_disc) {
                this.price_disc = price_disc;
            }

            public void setProtocol_conf(String protocol_conf) {
                this.protocol_conf = protocol_conf;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public void setProvince_id_str(String province_id_str) {
                this.province_id_str = province_id_str;
            }

            public void setSales_count(String sales_count) {
                this.sales_count = sales_count;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public void setStatic_time(String static_time) {
                this.static_time = static_time;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSystem_id(String system_id) {
                this.system_id = system_id;
            }

            public void setTeachers_intro(String teachers_intro) {
                this.teachers_intro = teachers_intro;
            }

            public void setTemplate_type(String template_type) {
                this.template_type = template_type;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public void setTotal_count(String total_count) {
                this.total_count = total_count;
            }

            public void setTrial_study(String trial_study) {
                this.trial_study = trial_study;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setValid_off_time(String valid_off_time) {
                this.valid_off_time = valid_off_time;
            }

            public void setWeb_order(String web_order) {
                this.web_order = web_order;
            }

            /**
             * The class defines no equals or hashCode, so two elements with identical attributes
             * still compare unequal and are kept as separate entries in a HashSet.
             */
            public void setWeb_url(String web_url) {
                this.web_url = web_url;
            }
        }
    }
}
