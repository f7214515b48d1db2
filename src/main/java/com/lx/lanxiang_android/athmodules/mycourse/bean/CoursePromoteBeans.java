/*
 * Holds a three-level response model for course promotion data so that it can be filled by setters
 * or by reflection and passed around as one Serializable object graph. The root keeps an int
 * status, a message and one DataBean; the DataBean keeps a list of ListBean groups; each ListBean
 * keeps an int module_type and a list of ItemsBean entries; each entry points at one
 * ModuleInfoBean. No method computes, validates or copies anything: getters hand back the stored
 * references and setters overwrite them. Every nested type is a static nested class, so each can
 * be built with its implicit no-argument constructor without an enclosing instance.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the graph. It implements Serializable, and so does every nested type it reaches. Java
 * serialization needs each non-transient field's value to be serializable, so a new nested bean
 * field whose type is not serializable would make writeObject throw NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing or
 * renaming a field changes it, and streams written before the change then fail to deserialize with
 * InvalidClassException.
 */
public class CoursePromoteBeans implements Serializable {

    /**
     * Primitive int, so it reads 0 when nothing has set it, and an unset status can't be told
     * apart from a real 0. Unlike ModuleInfoBean's status, this one is numeric.
     */
    private int status;
    /**
     * Null until setMessage is called. No default text is supplied.
     */
    private String message;
    /**
     * Stays null until setData runs. Callers walking getData().getList() must null-check each
     * step, or a missing level throws NullPointerException.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored instance itself. A caller that changes the returned DataBean changes this
     * object's contents as well.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference without a check. Passing null clears the data, and later getData
     * calls then return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it holds no hidden reference to a CoursePromoteBeans instance.
     * That lets it be created alone and serialized without pulling in an outer object.
     */
    public static class DataBean implements Serializable {
        /**
         * The element type is ListBean, so each element carries its own module_type and item list.
         * The list object's serializability depends on the List implementation stored here;
         * ArrayList, for example, is serializable.
         */
        private List<ListBean> list;

        /**
         * Hands back the same List reference, not a copy. Adding or removing elements through the
         * result alters this bean, and iterating it while another thread calls setList can see
         * either list.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list as is, with no defensive copy. Later changes the caller makes
         * to that list show up here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group of items sharing an int module_type. Its ItemsBean entries also carry their
         * own module_type, as a String.
         */
        public static class ListBean implements Serializable {

            /**
             * Stored as a primitive int, which defaults to 0 when unset. ItemsBean keeps a field
             * of the same name as a String, so matching a group to its items needs a conversion.
             * For example, with group value 3 and item value "3", String.valueOf(3).equals("3") is
             * true, whereas Integer.parseInt on an empty item value throws NumberFormatException.
             */
            private int module_type;
            /**
             * Null until set. An empty list and a null list are different states here, and code
             * iterating getItems must handle both.
             */
            private List<ItemsBean> items;

            public int getModule_type() {
                return module_type;
            }

            public void setModule_type(int module_type) {
                this.module_type = module_type;
            }

            /**
             * Returns the live list reference, so edits through it change this group.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One entry inside a group, linking several id strings to a single ModuleInfoBean.
             * Every field here is a String except module_info.
             */
            public static class ItemsBean implements Serializable {

                /**
                 * Ids are kept as Strings, so comparisons must use equals, not ==. Two equal ids
                 * built separately, such as "12" read twice from different sources, are generally
                 * distinct objects, and == can report false for them.
                 */
                private String id;
                private String course_id;
                private String course_pid;
                private String module_id;
                /**
                 * A String, unlike the int field of the same name in the enclosing ListBean. The
                 * two are never compared or synchronized by this class.
                 */
                private String module_type;

                /**
                 * One level deeper than the ids. Reaching a ModuleInfoBean field means the chain
                 * getData, getList, element, getItems, element, getModule_info, and any step can
                 * be null.
                 */
                private ModuleInfoBean module_info;
                /**
                 * Kept as text. Sorting entries with String.compareTo orders them character by
                 * character, so "10" sorts before "9". To order numerically, parse first, for
                 * example Integer.parseInt("10") > Integer.parseInt("9"). Parsing null or an empty
                 * value throws.
                 */
                private String weight;


                /**
                 * Returns this entry's own id. It is separate from module_info's id, and nothing
                 * here keeps the two equal.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCourse_id() {
                    return course_id;
                }

                public void setCourse_id(String course_id) {
                    this.course_id = course_id;
                }

                public String getCourse_pid() {
                    return course_pid;
                }

                public void setCourse_pid(String course_pid) {
                    this.course_pid = course_pid;
                }

                public String getModule_id() {
                    return module_id;
                }

                public void setModule_id(String module_id) {
                    this.module_id = module_id;
                }

                public String getModule_type() {
                    return module_type;
                }

                public void setModule_type(String module_type) {
                    this.module_type = module_type;
                }

                public ModuleInfoBean getModule_info() {
                    return module_info;
                }

                /**
                 * Stores the reference without a copy. The same ModuleInfoBean set on two entries
                 * is shared, so a change through one entry shows through the other.
                 */
                public void setModule_info(ModuleInfoBean module_info) {
                    this.module_info = module_info;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                /**
                 * A flat record in which every field is a String, whatever the value looks like.
                 * Numeric, time and flag-like values therefore arrive unconverted, and callers
                 * parse them where they need numbers. A null field means the value was never set;
                 * an empty String is a separate case that parsing methods reject too.
                 */
                public static class ModuleInfoBean implements Serializable {

                    /**
                     * Declared ahead of id, though field order has no effect on access; accessors
                     * are matched by name, not by position.
                     */
                    private String realname;
                    private String item_id;

                    /**
                     * Distinct from the id, module_id and course_id on the enclosing ItemsBean.
                     * This class does not relate them.
                     */
                    private String id;
                    private String pid;
                    private String first_subject;
                    private String course_name;
                    /**
                     * Held as text. To do arithmetic without binary rounding, parse it with new
                     * BigDecimal(value). For example, "19.90" keeps its two decimal places,
                     * whereas a double sum can drift. new BigDecimal(null) throws
                     * NullPointerException, and an empty String throws NumberFormatException.
                     */
                    private String price;
                    /**
                     * Also a String, parsed separately from price. Nothing here checks that the
                     * two fields are consistent with each other.
                     */
                    private String price_disc;
                    /**
                     * The date and time fields from here on are unparsed Strings with no format
                     * enforced. Any parsing, such as with java.time, must match whatever text
                     * arrives and handle null.
                     */
                    private String begin_date;
                    private String begin_time;
                    private String end_time;
                    private String create_time;
                    private String course_status;
                    private String pic_url;
                    private String is_protocol;
                    private String ios_pay_type;
                    private String nickname;
                    /**
                     * Stored and returned as given. This class neither formats nor masks it.
                     */
                    private String mobile;
                    /**
                     * The counts here are text, so adding 1 means parsing first. "5" + 1 in Java
                     * yields the String "51", not 6.
                     */
                    private String sales_count;
                    private String system_id;
                    private String subject;
                    private String province_id;
                    private String province_id_str;
                    private String list_pic;
                    private String course_type;
                    private String course_hour;
                    private String course_count;
                    private String pay_mode;
                    private String cost_type;
                    private String total_count;
                    private String switch_flag;
                    private String update_time;
                    private String delivery_type;
                    private String appoint_discount;
                    private String key_ios;
                    private String key_android;
                    private String sort_order;
                    private String course_classify;
                    /**
                     * Held as a plain String. This class never parses its content, so any
                     * structure inside it has to be decoded by the caller.
                     */
                    private String file_json;
                    private String teachers_intro;
                    private String exam_type;
                    private String exam_level;
                    private String card_tag;
                    /**
                     * Another price-like value kept as text, independent of price and price_disc.
                     * Converting it follows the same BigDecimal rule and throws on null or empty
                     * values.
                     */
                    private String dis_price;
                    private String appoint_percent;
                    private String ali_kf_conf_id;
                    private String fav_price_conf;
                    private String fav_price_before;
                    private String paper_id;
                    private String type;
                    private String group_buy_mode;
                    private String group_num;
                    private String group_status;
                    private String static_time;
                    /**
                     * A String here, unlike the int status on the root bean. The two are unrelated
                     * fields at different levels.
                     */
                    private String status;
                    private String protocol_conf;
                    /**
                     * Stored unparsed like file_json. A caller decoding it must handle null, since
                     * no default is supplied.
                     */
                    private String ex_json;
                    private String valid_off_time;
                    private String off_sale_time;
                    private String on_sale_time;
                    private String auto_show_time;
                    /**
                     * Kept as raw text, with no check that the value is well formed.
                     */
                    private String web_url;
                    private String h5_url;
                    private String wx_account;
                    private String wx_img;
                    private String wx_img_update_time;
                    private String web_order;
                    private String tips;
                    /**
                     * Flag-like fields from here on are Strings, not booleans. Testing them as
                     * literal.equals(field), with the literal first, returns false for a null
                     * field instead of throwing NullPointerException.
                     */
                    private String is_offline;
                    private String is_col_course;
                    private String col_second_title;
                    private String is_root_course;
                    private String template_type;
                    private String play_length;
                    private String is_open_kf;
                    private String attr_course_pid;
                    private String is_share_video;
                    private String trial_study;
                    private String is_open_course;
                    private String is_allow_hands_up;
                    private String is_dianbo;
                    private String room_type;

                    /**
                     * Accessors start here, and their order differs from the field declarations
                     * above, for example getRealname follows getId. Order has no effect on
                     * behaviour.
                     */
                    public String getId() {
                        return id;
                    }

                    /**
                     * Setters in this class never validate. They accept null or empty text and
                     * overwrite the previous value.
                     */
                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRealname() {
                        return realname;
                    }

                    public void setRealname(String realname) {
                        this.realname = realname;
                    }

                    public String getItem_id() {
                        return item_id;
                    }

                    public void setItem_id(String item_id) {
                        this.item_id = item_id;
                    }

                    public String getPid() {
                        return pid;
                    }

                    public void setPid(String pid) {
                        this.pid = pid;
                    }

                    public String getFirst_subject() {
                        return first_subject;
                    }

                    public void setFirst_subject(String first_subject) {
                        this.first_subject = first_subject;
                    }

                    public String getCourse_name() {
                        return course_name;
                    }

                    public void setCourse_name(String course_name) {
                        this.course_name = course_name;
                    }

                    /**
                     * Returns the raw text. Any caller doing arithmetic on it must parse it and
                     * handle NumberFormatException.
                     */
                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getPrice_disc() {
                        return price_disc;
                    }

                    public void setPrice_disc(String price_disc) {
                        this.price_disc = price_disc;
                    }

                    public String getBegin_date() {
                        return begin_date;
                    }

                    public void setBegin_date(String begin_date) {
                        this.begin_date = begin_date;
                    }

                    public String getBegin_time() {
                        return begin_time;
                    }

                    public void setBegin_time(String begin_time) {
                        this.begin_time = begin_time;
                    }

                    public String getEnd_time() {
                        return end_time;
                    }

                    public void setEnd_time(String end_time) {
                        this.end_time = end_time;
                    }

                    public String getCreate_time() {
                        return create_time;
                    }

                    public void setCreate_time(String create_time) {
                        this.create_time = create_time;
                    }

                    public String getCourse_status() {
                        return course_status;
                    }

                    public void setCourse_status(String course_status) {
                        this.course_status = course_status;
                    }

                    public String getPic_url() {
                        return pic_url;
                    }

                    public void setPic_url(String pic_url) {
                        this.pic_url = pic_url;
                    }

                    public String getIs_protocol() {
                        return is_protocol;
                    }

                    public void setIs_protocol(String is_protocol) {
                        this.is_protocol = is_protocol;
                    }

                    public String getIos_pay_type() {
                        return ios_pay_type;
                    }

                    public void setIos_pay_type(String ios_pay_type) {
                        this.ios_pay_type = ios_pay_type;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getSales_count() {
                        return sales_count;
                    }

                    public void setSales_count(String sales_count) {
                        this.sales_count = sales_count;
                    }

                    public String getSystem_id() {
                        return system_id;
                    }

                    public void setSystem_id(String system_id) {
                        this.system_id = system_id;
                    }

                    public String getSubject() {
                        return subject;
                    }

                    public void setSubject(String subject) {
                        this.subject = subject;
                    }

                    public String getProvince_id() {
                        return province_id;
                    }

                    public void setProvince_id(String province_id) {
                        this.province_id = province_id;
                    }

                    public String getProvince_id_str() {
                        return province_id_str;
                    }

                    public void setProvince_id_str(String province_id_str) {
                        this.province_id_str = province_id_str;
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

                    public String getCourse_hour() {
                        return course_hour;
                    }

                    public void setCourse_hour(String course_hour) {
                        this.course_hour = course_hour;
                    }

                    public String getCourse_count() {
                        return course_count;
                    }

                    public void setCourse_count(String course_count) {
                        this.course_count = course_count;
                    }

                    public String getPay_mode() {
                        return pay_mode;
                    }

                    public void setPay_mode(String pay_mode) {
                        this.pay_mode = pay_mode;
                    }

                    public String getCost_type() {
                        return cost_type;
                    }

                    public void setCost_type(String cost_type) {
                        this.cost_type = cost_type;
                    }

                    public String getTotal_count() {
                        return total_count;
                    }

                    public void setTotal_count(String total_count) {
                        this.total_count = total_count;
                    }

                    public String getSwitch_flag() {
                        return switch_flag;
                    }

                    public void setSwitch_flag(String switch_flag) {
                        this.switch_flag = switch_flag;
                    }

                    public String getUpdate_time() {
                        return update_time;
                    }

                    public void setUpdate_time(String update_time) {
                        this.update_time = update_time;
                    }

                    public String getDelivery_type() {
                        return delivery_type;
                    }

                    public void setDelivery_type(String delivery_type) {
                        this.delivery_type = delivery_type;
                    }

                    public String getAppoint_discount() {
                        return appoint_discount;
                    }

                    public void setAppoint_discount(String appoint_discount) {
                        this.appoint_discount = appoint_discount;
                    }

                    public String getKey_ios() {
                        return key_ios;
                    }

                    public void setKey_ios(String key_ios) {
                        this.key_ios = key_ios;
                    }

                    public String getKey_android() {
                        return key_android;
                    }

                    public void setKey_android(String key_android) {
                        this.key_android = key_android;
                    }

                    public String getSort_order() {
                        return sort_order;
                    }

                    public void setSort_order(String sort_order) {
                        this.sort_order = sort_order;
                    }

                    public String getCourse_classify() {
                        return course_classify;
                    }

                    public void setCourse_classify(String course_classify) {
                        this.course_classify = course_classify;
                    }

                    /**
                     * Returns the unparsed text, exactly as last set.
                     */
                    public String getFile_json() {
                        return file_json;
                    }

                    public void setFile_json(String file_json) {
                        this.file_json = file_json;
                    }

                    public String getTeachers_intro() {
                        return teachers_intro;
                    }

                    public void setTeachers_intro(String teachers_intro) {
                        this.teachers_intro = teachers_intro;
                    }

                    public String getExam_type() {
                        return exam_type;
                    }

                    public void setExam_type(String exam_type) {
                        this.exam_type = exam_type;
                    }

                    public String getExam_level() {
                        return exam_level;
                    }

                    public void setExam_level(String exam_level) {
                        this.exam_level = exam_level;
                    }

                    public String getCard_tag() {
                        return card_tag;
                    }

                    public void setCard_tag(String card_tag) {
                        this.card_tag = card_tag;
                    }

                    public String getDis_price() {
                        return dis_price;
                    }

                    public void setDis_price(String dis_price) {
                        this.dis_price = dis_price;
                    }

                    public String getAppoint_percent() {
                        return appoint_percent;
                    }

                    public void setAppoint_percent(String appoint_percent) {
                        this.appoint_percent = appoint_percent;
                    }

                    public String getAli_kf_conf_id() {
                        return ali_kf_conf_id;
                    }

                    public void setAli_kf_conf_id(String ali_kf_conf_id) {
                        this.ali_kf_conf_id = ali_kf_conf_id;
                    }

                    public String getFav_price_conf() {
                        return fav_price_conf;
                    }

                    public void setFav_price_conf(String fav_price_conf) {
                        this.fav_price_conf = fav_price_conf;
                    }

                    public String getFav_price_before() {
                        return fav_price_before;
                    }

                    public void setFav_price_before(String fav_price_before) {
                        this.fav_price_before = fav_price_before;
                    }

                    public String getPaper_id() {
                        return paper_id;
                    }

                    public void setPaper_id(String paper_id) {
                        this.paper_id = paper_id;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getGroup_buy_mode() {
                        return group_buy_mode;
                    }

                    public void setGroup_buy_mode(String group_buy_mode) {
                        this.group_buy_mode = group_buy_mode;
                    }

                    /**
                     * Reads a field declared just below these accessors. Java lets methods refer
                     * to fields declared later in the class body, so the field's position changes
                     * nothing.
                     */
                    public String getGroup_name() {
                        return group_name;
                    }

                    public void setGroup_name(String group_name) {
                        this.group_name = group_name;
                    }

                    /**
                     * Declared among the accessors rather than with the other fields. It is still
                     * an ordinary String instance field that starts out null and is included in
                     * default serialization.
                     */
                    private String group_name;

                    public String getGroup_num() {
                        return group_num;
                    }

                    public void setGroup_num(String group_num) {
                        this.group_num = group_num;
                    }

                    public String getGroup_status() {
                        return group_status;
                    }

                    public void setGroup_status(String group_status) {
                        this.group_status = group_status;
                    }

                    public String getStatic_time() {
                        return static_time;
                    }

                    public void setStatic_time(String static_time) {
                        this.static_time = static_time;
                    }

                    /**
                     * Returns this record's String status. It does not read or affect the root
                     * bean's int status.
                     */
                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getProtocol_conf() {
                        return protocol_conf;
                    }

                    public void setProtocol_conf(String protocol_conf) {
                        this.protocol_conf = protocol_conf;
                    }

                    /**
                     * Hands back the stored text without decoding it, so null comes back when
                     * nothing was set.
                     */
                    public String getEx_json() {
                        return ex_json;
                    }

                    public void setEx_json(String ex_json) {
                        this.ex_json = ex_json;
                    }

                    public String getValid_off_time() {
                        return valid_off_time;
                    }

                    public void setValid_off_time(String valid_off_time) {
                        this.valid_off_time = valid_off_time;
                    }

                    public String getOff_sale_time() {
                        return off_sale_time;
                    }

                    public void setOff_sale_time(String off_sale_time) {
                        this.off_sale_time = off_sale_time;
                    }

                    public String getOn_sale_time() {
                        return on_sale_time;
                    }

                    public void setOn_sale_time(String on_sale_time) {
                        this.on_sale_time = on_sale_time;
                    }

                    public String getAuto_show_time() {
                        return auto_show_time;
                    }

                    public void setAuto_show_time(String auto_show_time) {
                        this.auto_show_time = auto_show_time;
                    }

                    public String getWeb_url() {
                        return web_url;
                    }

                    public void setWeb_url(String web_url) {
                        this.web_url = web_url;
                    }

                    public String getH5_url() {
                        return h5_url;
                    }

                    public void setH5_url(String h5_url) {
                        this.h5_url = h5_url;
                    }

                    public String getWx_account() {
                        return wx_account;
                    }

                    public void setWx_account(String wx_account) {
                        this.wx_account = wx_account;
                    }

                    public String getWx_img() {
                        return wx_img;
                    }

                    public void setWx_img(String wx_img) {
                        this.wx_img = wx_img;
                    }

                    public String getWx_img_update_time() {
                        return wx_img_update_time;
                    }

                    public void setWx_img_update_time(String wx_img_update_time) {
                        this.wx_img_update_time = wx_img_update_time;
                    }

                    public String getWeb_order() {
                        return web_order;
                    }

                    public void setWeb_order(String web_order) {
                        this.web_order = web_order;
                    }

                    public String getTips() {
                        return tips;
                    }

                    public void setTips(String tips) {
                        this.tips = tips;
                    }

                    /**
                     * Returns the text form of this flag. Callers decide which values count as
                     * set, and null reaches them unchanged.
                     */
                    public String getIs_offline() {
                        return is_offline;
                    }

                    public void setIs_offline(String is_offline) {
                        this.is_offline = is_offline;
                    }

                    public String getIs_col_course() {
                        return is_col_course;
                    }

                    public void setIs_col_course(String is_col_course) {
                        this.is_col_course = is_col_course;
                    }

                    public String getCol_second_title() {
                        return col_second_title;
                    }

                    public void setCol_second_title(String col_second_title) {
                        this.col_second_title = col_second_title;
                    }

                    public String getIs_root_course() {
                        return is_root_course;
                    }

                    public void setIs_root_course(String is_root_course) {
                        this.is_root_course = is_root_course;
                    }

                    public String getTemplate_type() {
                        return template_type;
                    }

                    public void setTemplate_type(String template_type) {
                        this.template_type = template_type;
                    }

                    public String getPlay_length() {
                        return play_length;
                    }

                    public void setPlay_length(String play_length) {
                        this.play_length = play_length;
                    }

                    public String getIs_open_kf() {
                        return is_open_kf;
                    }

                    public void setIs_open_kf(String is_open_kf) {
                        this.is_open_kf = is_open_kf;
                    }

                    public String getAttr_course_pid() {
                        return attr_course_pid;
                    }

                    public void setAttr_course_pid(String attr_course_pid) {
                        this.attr_course_pid = attr_course_pid;
                    }

                    public String getIs_share_video() {
                        return is_share_video;
                    }

                    public void setIs_share_video(String is_share_video) {
                        this.is_share_video = is_share_video;
                    }

                    public String getTrial_study() {
                        return trial_study;
                    }

                    public void setTrial_study(String trial_study) {
                        this.trial_study = trial_study;
                    }

                    public String getIs_open_course() {
                        return is_open_course;
                    }

                    public void setIs_open_course(String is_open_course) {
                        this.is_open_course = is_open_course;
                    }

                    public String getIs_allow_hands_up() {
                        return is_allow_hands_up;
                    }

                    public void setIs_allow_hands_up(String is_allow_hands_up) {
                        this.is_allow_hands_up = is_allow_hands_up;
                    }

                    public String getIs_dianbo() {
                        return is_dianbo;
                    }

                    public void setIs_dianbo(String is_dianbo) {
                        this.is_dianbo = is_dianbo;
                    }

                    /**
                     * Last accessor of the innermost bean. Like every getter here, it returns the
                     * field directly and is null until setRoom_type is called.
                     */
                    public String getRoom_type() {
                        return room_type;
                    }

                    /**
                     * Overwrites the value with no check. Replacing it after the object has been
                     * serialized has no effect on the bytes already written.
                     */
                    public void setRoom_type(String room_type) {
                        this.room_type = room_type;
                    }
                }
            }
        }
    }
}
