/*
 * Holds an ad-detail response as a tree of plain objects. The top level carries data, a message
 * and a numeric status. The data level holds a list of ad groups, each group has a page_position
 * and a list of ad entries, and each entry may point to one location-module record. Every class in
 * the tree only stores and returns values, with no checks, defaults or conversions, so any
 * validation belongs to the code that fills or reads it. All five classes implement Serializable,
 * so the whole tree can go through Java serialization as long as each list object it holds is
 * itself serializable.
 */
package com.lx.lanxiang_android.ad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告详情对象类
 */
public class AdDetatilsBeans implements Serializable{

    /**
     * Null until set, so callers reading getData must handle a response that carries no data
     * block.
     */
    private DataBean data;
    /**
     * Plain text kept as given; nothing here ties it to status.
     */
    private String message;
    /**
     * A primitive int, so it reads 0 when never set, and a missing status cannot be told apart
     * from a real 0.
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
     * Wraps the list of ad groups one level below the response.
     */
    public static class DataBean implements Serializable{
        /**
         * The list reference is stored as given, and getAd_list returns that same object, so
         * adding or removing groups through it changes this bean.
         */
        private List<AdListBean> ad_list;

        public List<AdListBean> getAd_list() {
            return ad_list;
        }

        /**
         * Replaces the held reference; passing null makes later getAd_list calls return null.
         */
        public void setAd_list(List<AdListBean> ad_list) {
            this.ad_list = ad_list;
        }

        /**
         * One group of ads. Its own page_position sits beside entries that each carry a
         * page_position too, and nothing here checks that the two agree.
         */
        public static class AdListBean implements Serializable{

            private String page_position;
            /**
             * Null when the group has no entries set, which is a different state from an empty
             * list; callers must handle both.
             */
            private List<ListBean> list;

            public String getPage_position() {
                return page_position;
            }

            /**
             * Returns the same list object held by the group, not a copy.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setPage_position(String page_position) {
                this.page_position = page_position;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One ad entry. Almost every field is a String, including ones that hold flags,
             * counts, seconds or times such as is_pop, pop_show_count, pop_show_time_sec and
             * begin_time. Readers must parse them and cope with null or non-numeric text. Only
             * location_module_type is an int.
             */
            public static class ListBean implements Serializable{

                private String app_page_id;    //app端页面id
                private String city_id;        //城市id
                private String exam_level;      //准驾车型
                private String exam_type;      //考试类型
                private String id;
                private String is_pop;        //是否在app启动时弹窗
                private String job_id;         //定向工作id
                private String location_h5_url;            //最终跳转
                private String location_module_id;            //跳转页面或者模块id
                /**
                 * As an int it reads 0 when never set, so an absent value looks the same as a type
                 * of 0.
                 */
                private int location_module_type;             //跳转页类型
                private String page_position;            //大类标号
                private String pop_img_url;             //启动弹窗图片
                private String pop_show_cycle;             //弹窗显示周期
                private String pop_show_time_sec;             //弹窗显示倒计时
                private String province_id;        //省份id
                private String show_status;        //是否有效
                private String subject_id;         //科目id
                private String title;         //广告名称
                private String update_time;        //更新时间
                private String ad_img_url;       //悬浮广告图片链接
                private String click_count_hide;             //关闭按钮显示逻辑：点击次数达到多少次后显示
                private String click_count_hide_cycle;       //关闭按钮显示逻辑：显示周期
                private String has_close_btn;        //是否有关闭按钮
                /**
                 * begin_time and end_time are kept as raw strings, and no parsing or ordering
                 * between them is enforced here.
                 */
                private String begin_time;
                private String end_time;
                /**
                 * Stored as text even though it reads like a count; converting it with
                 * Integer.parseInt throws NumberFormatException when the value is null or holds
                 * non-numeric text.
                 */
                private String pop_show_count;
                private String ad_user_rule_id;
                private String other_paras_rule;
                private String remark;
                private String slide_ad_show_type;
                /**
                 * weight is a String as well, so ordering by weight needs a numeric parse;
                 * compared as text, "10" sorts before "9".
                 */
                private String weight;
                /**
                 * Nested object that is null when the entry carries none. It is the only field of
                 * the entry that is neither a String nor an int.
                 */
                private LocationModuleInfoBean location_module_info;

                /**
                 * The getters and setters below are plain field access with no side effects, and
                 * their names keep the fields' underscores. Renaming a field changes the key that
                 * any name-based binder maps to it.
                 */
                public String getApp_page_id() {
                    return app_page_id;
                }

                public String getCity_id() {
                    return city_id;
                }

                public String getExam_level() {
                    return exam_level;
                }

                public String getExam_type() {
                    return exam_type;
                }

                public String getId() {
                    return id;
                }

                public String getIs_pop() {
                    return is_pop;
                }

                public String getJob_id() {
                    return job_id;
                }

                public String getLocation_h5_url() {
                    return location_h5_url;
                }

                public String getLocation_module_id() {
                    return location_module_id;
                }

                public int getLocation_module_type() {
                    return location_module_type;
                }

                public String getPage_position() {
                    return page_position;
                }

                public String getPop_img_url() {
                    return pop_img_url;
                }

                public String getPop_show_cycle() {
                    return pop_show_cycle;
                }

                public String getPop_show_time_sec() {
                    return pop_show_time_sec;
                }

                public String getProvince_id() {
                    return province_id;
                }

                public String getShow_status() {
                    return show_status;
                }

                public String getSubject_id() {
                    return subject_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public String getAd_img_url() {
                    return ad_img_url;
                }

                public String getClick_count_hide() {
                    return click_count_hide;
                }

                public String getClick_count_hide_cycle() {
                    return click_count_hide_cycle;
                }

                public String getHas_close_btn() {
                    return has_close_btn;
                }

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getPop_show_count() {
                    return pop_show_count;
                }

                public String getAd_user_rule_id() {
                    return ad_user_rule_id;
                }

                public String getOther_paras_rule() {
                    return other_paras_rule;
                }

                public String getRemark() {
                    return remark;
                }

                public String getSlide_ad_show_type() {
                    return slide_ad_show_type;
                }

                public String getWeight() {
                    return weight;
                }

                /**
                 * Returns the held object itself, so edits made through it change this entry.
                 */
                public LocationModuleInfoBean getLocation_module_info() {
                    return location_module_info;
                }

                /**
                 * Setters accept any value, null included, without checks, so an entry can hold
                 * partly filled data.
                 */
                public void setApp_page_id(String app_page_id) {
                    this.app_page_id = app_page_id;
                }

                public void setCity_id(String city_id) {
                    this.city_id = city_id;
                }

                public void setExam_level(String exam_level) {
                    this.exam_level = exam_level;
                }

                public void setExam_type(String exam_type) {
                    this.exam_type = exam_type;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIs_pop(String is_pop) {
                    this.is_pop = is_pop;
                }

                public void setJob_id(String job_id) {
                    this.job_id = job_id;
                }

                public void setLocation_h5_url(String location_h5_url) {
                    this.location_h5_url = location_h5_url;
                }

                public void setLocation_module_id(String location_module_id) {
                    this.location_module_id = location_module_id;
                }

                public void setLocation_module_type(int location_module_type) {
                    this.location_module_type = location_module_type;
                }

                public void setPage_position(String page_position) {
                    this.page_position = page_position;
                }

                public void setPop_img_url(String pop_img_url) {
                    this.pop_img_url = pop_img_url;
                }

                public void setPop_show_cycle(String pop_show_cycle) {
                    this.pop_show_cycle = pop_show_cycle;
                }

                public void setPop_show_time_sec(String pop_show_time_sec) {
                    this.pop_show_time_sec = pop_show_time_sec;
                }

                public void setProvince_id(String province_id) {
                    this.province_id = province_id;
                }

                public void setShow_status(String show_status) {
                    this.show_status = show_status;
                }

                public void setSubject_id(String subject_id) {
                    this.subject_id = subject_id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public void setAd_img_url(String ad_img_url) {
                    this.ad_img_url = ad_img_url;
                }

                public void setClick_count_hide(String click_count_hide) {
                    this.click_count_hide = click_count_hide;
                }

                public void setClick_count_hide_cycle(String click_count_hide_cycle) {
                    this.click_count_hide_cycle = click_count_hide_cycle;
                }

                public void setHas_close_btn(String has_close_btn) {
                    this.has_close_btn = has_close_btn;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setPop_show_count(String pop_show_count) {
                    this.pop_show_count = pop_show_count;
                }

                public void setAd_user_rule_id(String ad_user_rule_id) {
                    this.ad_user_rule_id = ad_user_rule_id;
                }

                public void setOther_paras_rule(String other_paras_rule) {
                    this.other_paras_rule = other_paras_rule;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setSlide_ad_show_type(String slide_ad_show_type) {
                    this.slide_ad_show_type = slide_ad_show_type;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public void setLocation_module_info(LocationModuleInfoBean location_module_info) {
                    this.location_module_info = location_module_info;
                }

                /**
                 * A small record attached to an entry through location_module_info. It holds an id
                 * plus contact-style fields (mobile, nickname, realname, wx_account), all plain
                 * strings with no format checks.
                 */
                public static class LocationModuleInfoBean implements Serializable{

                    /**
                     * This id is separate from the entry's own id; nothing links the two beyond
                     * the nesting.
                     */
                    private String id;
                    private String mobile;
                    private String nickname;
                    private String realname;
                    private String wx_account;

                    public String getId() {
                        return id;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getRealname() {
                        return realname;
                    }

                    public String getWx_account() {
                        return wx_account;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public void setRealname(String realname) {
                        this.realname = realname;
                    }

                    public void setWx_account(String wx_account) {
                        this.wx_account = wx_account;
                    }
                }
            }
        }
    }
}
