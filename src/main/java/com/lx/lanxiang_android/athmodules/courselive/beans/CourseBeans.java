/*
 * Models a reply as an outer envelope holding an int status, a message string and one DataBean of
 * course attributes. The DataBean in turn holds a BoughtInfoBean with purchase state. Every course
 * attribute except bought_info is kept as a String, including prices, counts and times, so callers
 * must parse numbers themselves. Some getters turn a null field into an empty string, while the
 * rest return null as stored, so callers need to know which rule a getter follows. No method
 * depends on another, and no call order is needed beyond setting a value before reading it.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

public class CourseBeans {

    /**
     * Primitive, so it reads 0 when never set; an envelope that was never given a status cannot be
     * told apart from one whose status was 0.
     */
    private int status;
    private String message;
    /**
     * Null until setData runs, and getData returns it unchecked, so code reading course fields
     * must test it first or hit a NullPointerException.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer CourseBeans instance. Thirteen of its
     * getters replace a null field with "": fav_price_before, student_group_type, is_open_kf,
     * is_col_course, ex_json, wx_img, open_invite_code, is_protocol, protocol_conf, protocol_dict,
     * protocol_content, valid_off_time and share_conf_json. Every other getter returns null for an
     * unset field.
     */
    public static class DataBean {

        private String course_id;
        private String id;
        private String pid;
        private String course_name;
        private String course_type;
        private String subject;
        private String exam_type;
        private String exam_level;
        /**
         * Held as text, not a number, so converting it is left to callers; for example,
         * Double.parseDouble("99.00") gives 99.0 but throws on null or non-numeric text.
         */
        private String price;
        private String fav_price_before;
        private String dis_price;
        private String pic_url;
        private String list_pic;
        private String begin_date;
        private String course_count;
        private String delivery_time;
        private String delivery_type;
        private String create_time;
        private String on_sale_time;
        private String off_sale_time;
        private String static_time;
        private String course_status;
        private String qq_group;
        private String course_hour;
        private String total_count;
        private String start_time_disc;
        private String price_disc;
        private String appoint_discount;
        private String appoint_percent;
        private String course_period_disc;
        private String group_buy_mode;
        private String place_id;
        private String file_json;
        private String student_group_type;
        private String is_open_kf;
        private String group_status;
        private String qq_group_key_android;
        private String qq_group_key_ios;
        private String province_id;
        private String h5_url;
        private String web_url;
        private String begin_time;
        private String end_time;
        private String zhibo_url;
        private String mob_zhibo_url;
        private String lubo_url;
        private String suitable_people;
        private String detail;
        private String sort_order;
        private String appbanner;
        private String content;
        private String is_col_course;
        private String ex_json;
        private String wx_img;
        private String tips;
        private String problem;
        private String open_invite_code;
        private String is_protocol;
        private String protocol_conf;
        private String protocol_dict;
        private String protocol_content;
        private String teachers_intro;
        private String web_order;
        private String sales_count;
        private String update_time;
        private String paper_id;
        private String address;
        private String give_id;
        private String valid_off_time;
        private String item_id;
        private String first_subject;
        private String share_conf_json;
        /**
         * The only field of DataBean that is not a String; it stays null when nothing was set.
         */
        private BoughtInfoBean bought_info;

        /**
         * Returned as stored, null if unset; course_id and id are separate fields, and nothing
         * keeps them in step.
         */
        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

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

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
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

        /**
         * Unlike getFav_price_before, this getter has no null fallback, so an unset price comes
         * back as null.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns "" when the field is null, so callers can call isEmpty or equals on the result
         * without a null check. For example, after setFav_price_before(null) this returns "",
         * while "58" comes back unchanged. A stored "" and a missing value look the same from
         * here.
         */
        public String getFav_price_before() {
            if (fav_price_before ==null){
                return  "";
            }else{
                return fav_price_before;
            }
        }

        /**
         * Stores null as given; only the getter substitutes "", so the field itself can still be
         * null.
         */
        public void setFav_price_before(String fav_price_before) {
            this.fav_price_before = fav_price_before;
        }

        public String getDis_price() {
            return dis_price;
        }

        public void setDis_price(String dis_price) {
            this.dis_price = dis_price;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getList_pic() {
            return list_pic;
        }

        public void setList_pic(String list_pic) {
            this.list_pic = list_pic;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getCourse_count() {
            return course_count;
        }

        public void setCourse_count(String course_count) {
            this.course_count = course_count;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getStatic_time() {
            return static_time;
        }

        public void setStatic_time(String static_time) {
            this.static_time = static_time;
        }

        public String getCourse_status() {
            return course_status;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        public String getQq_group() {
            return qq_group;
        }

        public void setQq_group(String qq_group) {
            this.qq_group = qq_group;
        }

        public String getCourse_hour() {
            return course_hour;
        }

        public void setCourse_hour(String course_hour) {
            this.course_hour = course_hour;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getStart_time_disc() {
            return start_time_disc;
        }

        public void setStart_time_disc(String start_time_disc) {
            this.start_time_disc = start_time_disc;
        }

        public String getPrice_disc() {
            return price_disc;
        }

        public void setPrice_disc(String price_disc) {
            this.price_disc = price_disc;
        }

        public String getAppoint_discount() {
            return appoint_discount;
        }

        public void setAppoint_discount(String appoint_discount) {
            this.appoint_discount = appoint_discount;
        }

        public String getAppoint_percent() {
            return appoint_percent;
        }

        public void setAppoint_percent(String appoint_percent) {
            this.appoint_percent = appoint_percent;
        }

        public String getCourse_period_disc() {
            return course_period_disc;
        }

        public void setCourse_period_disc(String course_period_disc) {
            this.course_period_disc = course_period_disc;
        }

        public String getGroup_buy_mode() {
            return group_buy_mode;
        }

        public void setGroup_buy_mode(String group_buy_mode) {
            this.group_buy_mode = group_buy_mode;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getFile_json() {
            return file_json;
        }

        public void setFile_json(String file_json) {
            this.file_json = file_json;
        }

        /**
         * Same null-to-"" rule as getFav_price_before, so comparing the result with a fixed string
         * never needs a null check.
         */
        public String getStudent_group_type() {
            if (student_group_type == null){
                return  "";
            }else{
                return student_group_type;
            }
        }

        public void setStudent_group_type(String student_group_type) {
            this.student_group_type = student_group_type;
        }

        /**
         * Null becomes "", so a test such as "1".equals(getIs_open_kf()) is false both when the
         * value is absent and when it holds any other text.
         */
        public String getIs_open_kf() {
            if (is_open_kf == null){
                return "";
            }else{
                return is_open_kf;
            }
        }

        public void setIs_open_kf(String is_open_kf) {
            this.is_open_kf = is_open_kf;
        }

        /**
         * Not one of the getters with a fallback, so this returns null when unset.
         */
        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }

        public String getQq_group_key_android() {
            return qq_group_key_android;
        }

        public void setQq_group_key_android(String qq_group_key_android) {
            this.qq_group_key_android = qq_group_key_android;
        }

        public String getQq_group_key_ios() {
            return qq_group_key_ios;
        }

        public void setQq_group_key_ios(String qq_group_key_ios) {
            this.qq_group_key_ios = qq_group_key_ios;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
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

        public String getZhibo_url() {
            return zhibo_url;
        }

        public void setZhibo_url(String zhibo_url) {
            this.zhibo_url = zhibo_url;
        }

        public String getMob_zhibo_url() {
            return mob_zhibo_url;
        }

        public void setMob_zhibo_url(String mob_zhibo_url) {
            this.mob_zhibo_url = mob_zhibo_url;
        }

        public String getLubo_url() {
            return lubo_url;
        }

        public void setLubo_url(String lubo_url) {
            this.lubo_url = lubo_url;
        }

        public String getSuitable_people() {
            return suitable_people;
        }

        public void setSuitable_people(String suitable_people) {
            this.suitable_people = suitable_people;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getAppbanner() {
            return appbanner;
        }

        public void setAppbanner(String appbanner) {
            this.appbanner = appbanner;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Null is mapped to ""; the flag is text, so callers compare strings rather than booleans.
         */
        public String getIs_col_course() {
            if (is_col_course == null){
                return "";
            }else{
                return is_col_course;
            }
        }

        public void setIs_col_course(String is_col_course) {
            this.is_col_course = is_col_course;
        }

        /**
         * Only swaps null for "" and returns the text unparsed, so any code that parses the result
         * must cope with an empty string as well as real content.
         */
        public String getEx_json() {
            if (ex_json == null){
                return "";
            }else{
                return ex_json;
            }
        }

        public void setEx_json(String ex_json) {
            this.ex_json = ex_json;
        }

        /**
         * Null becomes "", so an empty result has to be treated as "no value" before it is used.
         */
        public String getWx_img() {
            if (wx_img == null){
                return "";
            }else{
                return wx_img;
            }
        }

        public void setWx_img(String wx_img) {
            this.wx_img = wx_img;
        }

        /**
         * Returned as stored, so this can be null, unlike the fallback getters around it.
         */
        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        /**
         * Same null-to-"" fallback, so an unset value and an explicitly empty one both read as "".
         */
        public String getOpen_invite_code() {
            if (open_invite_code == null){
                return "";
            }else{
                return open_invite_code;
            }
        }

        public void setOpen_invite_code(String open_invite_code) {
            this.open_invite_code = open_invite_code;
        }

        /**
         * Null becomes "", so this flag reads "" rather than null when it was never set.
         */
        public String getIs_protocol() {
            if (is_protocol == null){
                return "";
            }else{
                return is_protocol;
            }
        }

        public void setIs_protocol(String is_protocol) {
            this.is_protocol = is_protocol;
        }

        /**
         * The three protocol getters (conf, dict and content) all share the null-to-"" fallback,
         * so code reading them together never gets null from any of them.
         */
        public String getProtocol_conf() {
            if (protocol_conf == null){
                return "";
            }else{
                return protocol_conf;
            }
        }

        public void setProtocol_conf(String protocol_conf) {
            this.protocol_conf = protocol_conf;
        }

        public String getProtocol_dict() {
            if (protocol_dict ==null){
                return "";
            }else{
                return protocol_dict;
            }
        }

        public void setProtocol_dict(String protocol_dict) {
            this.protocol_dict = protocol_dict;
        }

        public String getProtocol_content() {
            if (protocol_content ==null){
                return "";
            }else{
                return protocol_content;
            }
        }

        public void setProtocol_content(String protocol_content) {
            this.protocol_content = protocol_content;
        }

        public String getTeachers_intro() {
            return teachers_intro;
        }

        public void setTeachers_intro(String teachers_intro) {
            this.teachers_intro = teachers_intro;
        }

        public String getWeb_order() {
            return web_order;
        }

        public void setWeb_order(String web_order) {
            this.web_order = web_order;
        }

        public String getSales_count() {
            return sales_count;
        }

        public void setSales_count(String sales_count) {
            this.sales_count = sales_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGive_id() {
            return give_id;
        }

        public void setGive_id(String give_id) {
            this.give_id = give_id;
        }

        /**
         * Returns "" for null, so a caller turning this time into a number must check for ""
         * first; parsing "" fails just as parsing null would.
         */
        public String getValid_off_time() {
            if (valid_off_time == null){
                return "";
            }else{
                return valid_off_time;
            }
        }

        public void setValid_off_time(String valid_off_time) {
            this.valid_off_time = valid_off_time;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getFirst_subject() {
            return first_subject;
        }

        public void setFirst_subject(String first_subject) {
            this.first_subject = first_subject;
        }

        /**
         * The last getter with the null-to-"" fallback; like getEx_json, it hands back the text
         * without parsing it.
         */
        public String getShare_conf_json() {
            if (share_conf_json == null){
                return "";
            }else{
                return share_conf_json;
            }
        }

        public void setShare_conf_json(String share_conf_json) {
            this.share_conf_json = share_conf_json;
        }

        /**
         * No fallback here: this is null when no purchase block was set, so calling isIs_bought on
         * the result needs a null check first.
         */
        public BoughtInfoBean getBought_info() {
            return bought_info;
        }

        public void setBought_info(BoughtInfoBean bought_info) {
            this.bought_info = bought_info;
        }

        /**
         * Purchase state for a course. Its status is a String, separate from the int status of the
         * outer envelope.
         */
        public static class BoughtInfoBean{

            /**
             * Primitive boolean, so it defaults to false; a value that was never set reads the
             * same as "not bought".
             */
            private boolean is_bought;
            private String order_id;
            private String status;

            /**
             * The doubled "Is" comes from putting the boolean getter prefix in front of the field
             * name is_bought.
             */
            public boolean isIs_bought() {
                return is_bought;
            }

            public void setIs_bought(boolean is_bought) {
                this.is_bought = is_bought;
            }

            /**
             * Returned as stored, so it is null when never set.
             */
            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            /**
             * Text status of the purchase, returned as stored with no fallback.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
