/*
 * Holds one group-buy response as nested plain holders. The top object carries a status code, a
 * message and a DataBean. That DataBean's ConfigBean describes an offer's settings, and its
 * GroupBean describes one group together with a list of PeoplesBean members. No method computes
 * anything: apart from getGroup_type, each getter hands back exactly what its setter stored, and
 * every field stays null, or 0 for status, until it is set. Prices, counts, times and flags are
 * kept as text, so callers must parse them before any arithmetic or ordering.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

public class GroupBuyBeans {

    /**
     * Null until set. A caller walking getData().getConfig() or getData().getGroup() must check
     * each level, because no getter on that path substitutes a default and a null part throws
     * NullPointerException.
     */
    private DataBean data;
    private String message;
    /**
     * Primitive, so it reads 0 when never set, which cannot be told apart from a status that
     * really was 0.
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
     * Pairs the offer settings with one group record. Either may be null on its own, so code
     * needing both must test each separately.
     */
    public static class DataBean {

        private ConfigBean config;

        private GroupBean group;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        /**
         * Settings for a group-buy offer tied to a course. Every value here is a String, ids,
         * prices, the reach count and the on and off times alike. Numeric use needs parsing first,
         * and the standard parse methods throw on null or on an empty string.
         */
        public static class ConfigBean {
            private String id;
            private String user_id;
            private String course_id;
            private String group_type;
            private String effect_seconds;
            private String detail;
            /**
             * The price fields from here down to sponsor_discount_price are independent Strings.
             * This class relates none of them to another, so nothing here ensures, for example,
             * that a discount price is lower than origin_price.
             */
            private String origin_price;
            private String sponsor_price;
            private String follower_price;
            private String discount_limit;
            private String appoint_price;
            private String reach_count;
            /**
             * on_time and off_time are plain text in an unstated format. String comparison orders
             * them correctly only if both use the same fixed-width form, so parse them before
             * comparing.
             */
            private String on_time;
            private String off_time;
            private String sponsor_discount_price;
            private String course_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            /**
             * The only null-safe getter in ConfigBean: with group_type unset it returns "", so
             * getGroup_type().equals(x) cannot throw, whereas the other getters here return null
             * as is. The cost is that an absent value and a real empty string look the same to
             * callers.
             */
            public String getGroup_type() {
                return group_type==null?"":group_type;
            }

            public void setGroup_type(String group_type) {
                this.group_type = group_type;
            }

            public String getEffect_seconds() {
                return effect_seconds;
            }

            public void setEffect_seconds(String effect_seconds) {
                this.effect_seconds = effect_seconds;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getOrigin_price() {
                return origin_price;
            }

            public void setOrigin_price(String origin_price) {
                this.origin_price = origin_price;
            }

            public String getSponsor_price() {
                return sponsor_price;
            }

            public void setSponsor_price(String sponsor_price) {
                this.sponsor_price = sponsor_price;
            }

            public String getFollower_price() {
                return follower_price;
            }

            public void setFollower_price(String follower_price) {
                this.follower_price = follower_price;
            }

            public String getDiscount_limit() {
                return discount_limit;
            }

            public void setDiscount_limit(String discount_limit) {
                this.discount_limit = discount_limit;
            }

            public String getAppoint_price() {
                return appoint_price;
            }

            public void setAppoint_price(String appoint_price) {
                this.appoint_price = appoint_price;
            }

            public String getReach_count() {
                return reach_count;
            }

            public void setReach_count(String reach_count) {
                this.reach_count = reach_count;
            }

            public String getOn_time() {
                return on_time;
            }

            public void setOn_time(String on_time) {
                this.on_time = on_time;
            }

            public String getOff_time() {
                return off_time;
            }

            public void setOff_time(String off_time) {
                this.off_time = off_time;
            }

            public String getSponsor_discount_price() {
                return sponsor_discount_price;
            }

            public void setSponsor_discount_price(String sponsor_discount_price) {
                this.sponsor_discount_price = sponsor_discount_price;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }
        }

        /**
         * One group record plus its members. Like ConfigBean it stores everything except peoples
         * as text, including join_count, is_leader and state, so counting or flag tests need
         * parsing or string comparison by the caller.
         */
        public static class GroupBean {
            private String id;
            private String config_id;
            private String course_id;
            private String sponsor_id;
            private String sponsor_group_id;
            /**
             * A flag held as a String. The class defines no accepted values, so callers compare
             * against whatever text was stored, and getIs_leader returns null unchanged when it
             * was never set.
             */
            private String is_leader;
            private String user_id;
            private String join_count;
            private String user_price;
            /**
             * join_time, create_time and finish_time are text in an unstated format. Like the
             * offer times, they need parsing before any date arithmetic or reliable ordering.
             */
            private String join_time;
            private String state;
            private String nickname;
            private String headimgurl;
            private String create_time;
            private String finish_time;
            private String group_snapshot;
            /**
             * Null until set, which differs from an empty list. Code that loops over getPeoples
             * must guard against null, while an empty list simply yields no members.
             */
            private List<PeoplesBean> peoples;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getConfig_id() {
                return config_id;
            }

            public void setConfig_id(String config_id) {
                this.config_id = config_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getSponsor_id() {
                return sponsor_id;
            }

            public void setSponsor_id(String sponsor_id) {
                this.sponsor_id = sponsor_id;
            }

            public String getSponsor_group_id() {
                return sponsor_group_id;
            }

            public void setSponsor_group_id(String sponsor_group_id) {
                this.sponsor_group_id = sponsor_group_id;
            }

            public String getIs_leader() {
                return is_leader;
            }

            public void setIs_leader(String is_leader) {
                this.is_leader = is_leader;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getJoin_count() {
                return join_count;
            }

            public void setJoin_count(String join_count) {
                this.join_count = join_count;
            }

            public String getUser_price() {
                return user_price;
            }

            public void setUser_price(String user_price) {
                this.user_price = user_price;
            }

            public String getJoin_time() {
                return join_time;
            }

            public void setJoin_time(String join_time) {
                this.join_time = join_time;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }

            public List<PeoplesBean> getPeoples() {
                return peoples;
            }

            /**
             * Stores the given list itself, not a copy, so later changes the caller makes to that
             * list are seen through getPeoples.
             */
            public void setPeoples(List<PeoplesBean> peoples) {
                this.peoples = peoples;
            }

            public String getGroup_snapshot() {
                return group_snapshot;
            }

            public void setGroup_snapshot(String group_snapshot) {
                this.group_snapshot = group_snapshot;
            }

            /**
             * One group member with headimgurl, nickname and user_id, all text and all returned as
             * stored, null included, so display code must supply its own fallback.
             */
            public static class PeoplesBean {
                private String headimgurl;
                private String nickname;
                private String user_id;

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }
            }
        }
    }
}
