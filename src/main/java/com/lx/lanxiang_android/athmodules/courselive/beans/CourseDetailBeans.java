/*
 * Models a reply with the same outer shape as CourseBeans (an int status, a message and one
 * DataBean), but this DataBean is a separate type with its own set of fields. It adds notice,
 * list_url and file_url, and it has no purchase block. Every getter returns its field exactly as
 * stored, so any attribute that was never set comes back as null, and none substitutes an empty
 * string. Values are text throughout, and no method depends on another or on a call order.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

public class CourseDetailBeans {
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int status;
    private String message;
    /**
     * Null until setData runs; getData does not guard it, so callers must check it before reading
     * course fields.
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
     * Not interchangeable with CourseBeans.DataBean: the two are unrelated classes, so an instance
     * of one cannot be passed where the other is expected, even though many field names match.
     * Unlike that class, none of these getters turns null into "", so callers moved between the
     * two beans must add their own null checks.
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
         * Held as text; turning it into a number is up to callers and fails on null or non-numeric
         * text.
         */
        private String price;
        /**
         * Returned by getGive_id as stored, so it is null when unset.
         */
        private String give_id; //赠送的课程ID
        private String pic_url;
        /**
         * Named list_url here but list_pic in CourseBeans.DataBean, so code copying values between
         * the two beans must map this field by hand.
         */
        private String list_url;
        private String static_time;
        private String course_status;
        private String start_time_disc;
        private String price_disc;
        private String course_period_disc;
        private String begin_date;
        private String delivery_time;
        private String delivery_type;

        private String h5_url;
        /**
         * A count kept as a String, so arithmetic on it requires parsing and a null check first.
         */
        private String total_count;

        private String create_time; //课程创建时间
        private String course_hour;  //课程课时
        private String place_id;
        private String sort_order;
        private String web_url;
        private String first_subject;
        private String on_sale_time;
        private String off_sale_time;
        private String course_count;

        private String appbanner;
        private String address;
        private String begin_time; // 课程开始时间
        private String end_time; // 课程结束时间
        private String teachers_intro;
        private String suitable_people;

        private String appoint_discount;
        private String appoint_percent;

        private String lubo_url;
        private String qq_group;
        /**
         * Present only in this bean; CourseBeans.DataBean has no matching field.
         */
        private String notice;
        private String content;
        private String qq_group_key_android;
        private String qq_group_key_ios;
        private String group_status;
        private String tips; //温馨提示
        private String zhibo_url;
        private String mob_zhibo_url;
        private String province_id; // 省份ID
        /**
         * Called file_url here, while CourseBeans.DataBean carries file_json instead; the two are
         * separate fields with no conversion between them.
         */
        private String file_url;
        private String sales_count;
        private String update_time;
        private String web_order;

        /**
         * Returns null when unset; there is no "" fallback anywhere in this class.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAppbanner() {
            return appbanner;
        }

        public void setAppbanner(String appbanner) {
            this.appbanner = appbanner;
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

        /**
         * Returns the field unchanged; the blank line inside the method has no effect.
         */
        public String getTeachers_intro() {

            return teachers_intro;
        }

        public void setTeachers_intro(String teachers_intro) {
            this.teachers_intro = teachers_intro;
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

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getExam_level() {
            return exam_level;
        }

        public void setExam_level(String exam_level) {
            this.exam_level = exam_level;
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

        public String getCourse_count() {
            return course_count;
        }

        public void setCourse_count(String course_count) {
            this.course_count = course_count;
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

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getFirst_subject() {
            return first_subject;
        }

        public void setFirst_subject(String first_subject) {
            this.first_subject = first_subject;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        /**
         * Returned as stored, with no fallback, so list views using it must handle null.
         */
        public String getList_url() {
            return list_url;
        }

        public void setList_url(String list_url) {
            this.list_url = list_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public String getPrice_disc() {
            return price_disc;
        }

        public void setPrice_disc(String price_disc) {
            this.price_disc = price_disc;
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

        /**
         * Null if unset; callers parsing the price must check for null and for non-numeric text.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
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

        public String getStart_time_disc() {
            return start_time_disc;
        }

        public void setStart_time_disc(String start_time_disc) {
            this.start_time_disc = start_time_disc;
        }

        public String getCourse_period_disc() {
            return course_period_disc;
        }

        public void setCourse_period_disc(String course_period_disc) {
            this.course_period_disc = course_period_disc;
        }

        /**
         * Returned as stored, so it is null when no tip was set.
         */
        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getSuitable_people() {
            return suitable_people;
        }

        public void setSuitable_people(String suitable_people) {
            this.suitable_people = suitable_people;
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

        public String getCourse_hour() {
            return course_hour;
        }

        public void setCourse_hour(String course_hour) {
            this.course_hour = course_hour;
        }

        public String getZhibo_url() {
            return zhibo_url;
        }

        public void setZhibo_url(String zhibo_url) {
            this.zhibo_url = zhibo_url;
        }

        public String getQq_group() {
            return qq_group;
        }

        public void setQq_group(String qq_group) {
            this.qq_group = qq_group;
        }

        /**
         * The getter for the field that only this bean has; it returns null when unset.
         */
        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        /**
         * Returned as stored, so an unset value reads as null rather than "".
         */
        public String getGive_id() {
            return give_id;
        }

        public void setGive_id(String give_id) {
            this.give_id = give_id;
        }

        public String getGroup_status() {
            return group_status;
        }

        public void setGroup_status(String group_status) {
            this.group_status = group_status;
        }

        /**
         * Null when unset, the same as every other getter in this class.
         */
        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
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

        public String getWeb_order() {
            return web_order;
        }

        public void setWeb_order(String web_order) {
            this.web_order = web_order;
        }

        public String getQq_group_key_ios() {
            return qq_group_key_ios;
        }

        public void setQq_group_key_ios(String qq_group_key_ios) {
            this.qq_group_key_ios = qq_group_key_ios;
        }

        /**
         * The Android and iOS keys are separate fields, and setting one leaves the other
         * unchanged.
         */
        public String getQq_group_key_android() {
            return qq_group_key_android;
        }

        public void setQq_group_key_android(String qq_group_key_android) {
            this.qq_group_key_android = qq_group_key_android;
        }

    }
}
