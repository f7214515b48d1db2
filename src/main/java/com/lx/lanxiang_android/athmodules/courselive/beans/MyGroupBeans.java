/*
 * Holds a decoded group-buy response: status, message and one DataBean that pairs the user's group
 * (MygroupBean) with that group's configuration (ConfigBean). ConfigBean carries prices, time
 * bounds and the head count needed; MygroupBean carries one group's progress, leader flag and a
 * list of PeoplesBean members. Every value in the nested beans is a String, a list or another
 * bean, even where the sample shows numbers, and getGroup_type is the only getter that guards
 * against null, so callers parse and null-check the rest.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/**
 * Not Serializable, unlike MyCourseSubBeans, and its data is a single object rather than a list.
 */
public class MyGroupBeans {

  /**
   * data : {"mygroup":[],"config":{"id":18,"user_id":198,"course_id":8012,"group_type":1,"on_time":"2019-05-20 15:06:33","off_time":"2019-05-22 15:06:37","reach_count":1,"effect_seconds":3600,"origin_price":399,"sponsor_price":324,"follower_price":399,"sponsor_discount_price":259,"appoint_price":279,"discount_limit":24,"detail":"xx,yy,zz","course_name":"12314打开便是"}}
   * status : 0
   * message : success
   */

  private DataBean data;
  /**
   * A primitive int, so it reads 0 on a fresh instance, the value the sample pairs with message
   * success.
   */
  private int status;
  private String message;

  /**
   * Null until set; check it before reaching getConfig or getMygroup, or the chained call will
   * throw.
   */
  public DataBean getData() {
    return this.data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Two independent beans, each of which may be null on its own.
   */
  public static class DataBean {

    private MygroupBean mygroup;
    private ConfigBean config;

    public MygroupBean getMygroup() {
      return this.mygroup;
    }

    public void setMygroup(MygroupBean mygroup) {
      this.mygroup = mygroup;
    }

    public ConfigBean getConfig() {
      return this.config;
    }

    public void setConfig(ConfigBean config) {
      this.config = config;
    }

    /**
     * In the sample follower_price equals origin_price (399) while sponsor_price is 75 lower
     * (324); working out such a difference needs Integer.parseInt or similar first, since every
     * price here is a String.
     */
    public static class ConfigBean {

      /**
       * sponsor_price : 该拼团(课程)拼团价格
       * origin_price : 该拼团(课程)原价格
       * effect_seconds : 该拼团(课程)有效时间
       * id : 该拼团ID
       * off_time : 该拼团(课程)结束时间
       * course_id : 该拼团(课程course_id)
       * user_id : 发起拼团的用户ID
       * group_type : 该拼团(课程)拼团人数
       * follower_price : 参团价格
       * reach_count : 拼团人数达到多少才能下单
       * on_time : 该拼团(课程)开始时间
       */

      private String sponsor_price;
      private String user_id;
      private String id;
      private String off_time;
      private String course_id;
      private String follower_price;
      private String group_type;
      /**
       * The sample value is "1"; parse it before comparing it with a member count such as the size
       * of peoples.
       */
      private String reach_count;
      private String on_time;
      private String course_name;
      private String detail;
      private String origin_price;
      /**
       * The sample value "3600" is one hour when read as seconds, as the name says; parse it
       * before adding it to a time.
       */
      private String effect_seconds;
      private String discount_limit;//折扣还剩几折少免
      private String appoint_price;//预约拼团
      private String sponsor_discount_price;//优惠价格


      public String getSponsor_price() {
        return this.sponsor_price;
      }

      public void setSponsor_price(String sponsor_price) {
        this.sponsor_price = sponsor_price;
      }

      public String getUser_id() {
        return this.user_id;
      }

      public void setUser_id(String user_id) {
        this.user_id = user_id;
      }


      public String getId() {
        return this.id;
      }

      public void setId(String id) {
        this.id = id;
      }

      public String getOff_time() {
        return this.off_time;
      }

      public void setOff_time(String off_time) {
        this.off_time = off_time;
      }

      public String getCourse_id() {
        return course_id;
      }

      public void setCourse_id(String course_id) {
        this.course_id = course_id;
      }

      public String getFollower_price() {
        return this.follower_price;
      }

      public void setFollower_price(String follower_price) {
        this.follower_price = follower_price;
      }

      /**
       * The one getter in this file that maps null to ""; all other accessors here return raw
       * values that may be null.
       */
      public String getGroup_type() {
        return group_type == null ? "" : group_type;
      }

      public void setGroup_type(String group_type) {
        this.group_type = group_type;
      }

      public String getReach_count() {
        return this.reach_count;
      }

      public void setReach_count(String reach_count) {
        this.reach_count = reach_count;
      }

      public String getOn_time() {
        return this.on_time;
      }

      public void setOn_time(String on_time) {
        this.on_time = on_time;
      }

      public String getEffect_seconds() {
        return this.effect_seconds;
      }

      public void setEffect_seconds(String effect_seconds) {
        this.effect_seconds = effect_seconds;
      }

      /**
       * The sample is comma-separated text ("xx,yy,zz"); it is returned whole, and splitting it is
       * left to the caller.
       */
      public String getDetail() {
        return this.detail;
      }

      public void setDetail(String detail) {
        this.detail = detail;
      }

      public String getCourse_name() {
        return course_name;
      }

      public void setCourse_name(String course_name) {
        this.course_name = course_name;
      }

      public String getOrigin_price() {
        return origin_price;
      }

      public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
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

      public String getSponsor_discount_price() {
        return sponsor_discount_price;
      }

      public void setSponsor_discount_price(String sponsor_discount_price) {
        this.sponsor_discount_price = sponsor_discount_price;
      }

    }

    /**
     * One group entry. Its own headimgurl and nickname are separate fields from the per-member
     * ones held in peoples.
     */
    public static class MygroupBean {

      /**
       * finish_time : 2019-06-05 20:13:36
       * join_count : 2
       * join_time : 2019-05-22 15:09:50
       * sponsor_group_id : 1
       * create_time : 2019-05-22 15:06:15
       * group_snapshot : {"config_id":18,"group_type":1,"follower_price":399,"sponsor_price":324,"origin_price":399,"effect_seconds":3600}
       * is_leader : 是否是团长 1是 2不是
       * state : 本场拼团状态 0:已结束(过期不成团)  1:已结束(成团)  2:进行中
       */

      private String finish_time;
      private String join_count;
      private String join_time;
      private String sponsor_group_id;
      private String create_time;
      /**
       * Held as one String; the sample's content repeats config_id, group_type and price values,
       * which a caller would have to parse out of this text.
       */
      private String group_snapshot;
      private String headimgurl;
      private String is_leader;
      private String nickname;
      private String state;
      /**
       * Member list returned by reference from getPeoples; null when never set, so check it before
       * iterating.
       */
      private List<PeoplesBean> peoples;
      private String id;
      private String user_id;
      private String config_id;
      private String course_id;
      private String sponsor_id;
      private String user_price;

      public String getFinish_time() {
        return this.finish_time;
      }

      public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
      }

      public String getJoin_count() {
        return this.join_count;
      }

      public void setJoin_count(String join_count) {
        this.join_count = join_count;
      }

      public String getJoin_time() {
        return this.join_time;
      }

      public void setJoin_time(String join_time) {
        this.join_time = join_time;
      }

      public String getSponsor_group_id() {
        return this.sponsor_group_id;
      }

      public void setSponsor_group_id(String sponsor_group_id) {
        this.sponsor_group_id = sponsor_group_id;
      }

      public String getCreate_time() {
        return this.create_time;
      }

      public void setCreate_time(String create_time) {
        this.create_time = create_time;
      }

      public String getGroup_snapshot() {
        return this.group_snapshot;
      }

      public void setGroup_snapshot(String group_snapshot) {
        this.group_snapshot = group_snapshot;
      }

      public String getHeadimgurl() {
        return this.headimgurl;
      }

      public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
      }

      /**
       * Raw value; null or an empty string matches neither documented value, so compare with the
       * constant on the left.
       */
      public String getIs_leader() {
        return this.is_leader;
      }

      public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
      }

      public String getNickname() {
        return this.nickname;
      }

      public void setNickname(String nickname) {
        this.nickname = nickname;
      }

      /**
       * Raw and possibly null; test it against the documented constants with the constant on the
       * left, so a missing state cannot throw.
       */
      public String getState() {
        return this.state;
      }

      public void setState(String state) {
        this.state = state;
      }

      public List<PeoplesBean> getPeoples() {
        return this.peoples;
      }

      public void setPeoples(List<PeoplesBean> peoples) {
        this.peoples = peoples;
      }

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

      public String getUser_price() {
        return user_price;
      }

      public void setUser_price(String user_price) {
        this.user_price = user_price;
      }

      /**
       * Three raw String fields, headimgurl, user_id and nickname, each possibly null; nothing
       * here checks or formats them.
       */
      public static class PeoplesBean {

        private String headimgurl;
        private String user_id;
        private String nickname;

        public String getHeadimgurl() {
          return this.headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
          this.headimgurl = headimgurl;
        }

        public String getUser_id() {
          return this.user_id;
        }

        public void setUser_id(String user_id) {
          this.user_id = user_id;
        }

        public String getNickname() {
          return this.nickname;
        }

        public void setNickname(String nickname) {
          this.nickname = nickname;
        }

      }

    }
  }
}
