/*
 * Holds one decoded course-list response: a numeric status, a message and a list of DataBean rows,
 * each describing one course with its ids, schedule strings, playback progress and display flags.
 * Both classes implement Serializable, so an instance and its rows can go through Java
 * serialization, provided the concrete List placed in data is serializable as well. Most values
 * are Strings even where the sample shows numbers, so callers parse them before doing arithmetic.
 * The String getters come in three kinds: some return the raw field and may yield null, some turn
 * null into an empty string, and getId and getPid fall back to course_id and course_pid.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 我的课程
 */
public class MyCourseSubBeans implements Serializable {

  /**
   * data : [{"course_id":"387","course_name":"测试专用1","course_pid":"174","id":"387","pid":"174","fav_id":"19423682",
   * "is_read":"1","cc_live_id":"3E27975B591CB66C9C33DC5901307461","cc_lubo_record_id":"5B659E91E0C610AF",
   * "last_time":"2020-06-19 12:58:56",
   * "time_tips":"温馨提示：2020-07-14 20：00 13：50分多贝已安排【GMAT数学精讲短期课1班】直播，请提前进入直播间","zhibo_status":"0",
   * "end_time":"2020-07-14 21:00","begin_time":"2020-07-14 20:00","is_select":false,"is_last_play":""}]
   * status : 0
   * message : success
   */

  private int status;
  private String message;
  /**
   * Starts null and stays so until setData is called or a mapper fills it; getData hands out this
   * same reference, so a caller that edits the list edits this object.
   */
  private List<DataBean> data;

  /**
   * A primitive int, so a fresh instance reads 0, the same value the sample pairs with message
   * success; an unset status cannot be told apart from 0 by this field alone.
   */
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

  public List<DataBean> getData() {
    return this.data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * One course row. It must be Serializable itself for the outer list to serialize, and every
   * field is a String, boolean or int, none of which needs extra handling for that.
   */
  public static class DataBean implements Serializable{

    /**
     * parent_course_name : 直播回放
     * zhibo_status : 0
     * last_time : 2020-06-19 12:58:56
     * file_json : [{"label":"父类文件夹名称","value":"-1"},{"label":"暂无可备份文件","value":"1"}]
     * course_id : 387
     * course_name : 测试专用1
     * course_pid : 174
     * id : 387
     * pid : 174
     * fav_id : 19423682
     * is_allow_hands_up : 1
     * cc_live_id : 3E27975B591CB66C9C33DC5901307461
     * cc_lubo_record_id : 5B659E91E0C610AF
     * paper_id:1
     * cc_lubo_record_status:1
     * stage_seg_name:小学
     * teachers_intro:国际知名慕课Teach Accessible合作伙伴<br>
     * subject_seg_id:27
     * stage_seg_id:3
     * subject_seg_name:数学
     * group_status:0
     * is_last_play:""
     */

    private String parent_course_name;
    /**
     * Returned raw by getZhibo_status, with no null guard; the sample value is "0".
     */
    private String zhibo_status;
    private String last_time;
    /**
     * Kept as a single String although the sample shows a list of label/value objects, so whatever
     * reads it must parse that text itself.
     */
    private String file_json;
    private String course_id;
    private String course_name;
    private String course_pid;
    /**
     * Read through getId, which substitutes course_id whenever this is null.
     */
    private String id;
    /**
     * Read through getPid, which substitutes course_pid whenever this is null.
     */
    private String pid;
    private String fav_id;
    private String cc_live_id;
    private String cc_lubo_record_id;
    private String is_allow_hands_up;
    /**
     * A primitive flag that starts false on a new instance, matching the sample value; it is not
     * transient, so a selection survives serialization.
     */
    private boolean is_select;
    private String is_last_play;
    private String end_time;
    /**
     * The sample text contains an HTML <br> tag, so displaying it as plain text would show the
     * tag.
     */
    private String teachers_intro;
    private String time_tips;
    private String paper_id;
    private String stage_seg_name;
    private String cc_lubo_record_status;
    private String subject_seg_id;
    private String stage_seg_id;

    private String cc_offline_url;//课程回放
    private String is_dianbo;//是否是点播，0:直播， 1：点播
    private String last_position_time;//课程回放，上次学到的时长
    private String group_status;//0：未学习1：正在学习，2：余下
    private String zhibo_url;//直播地址
    private String begin_time;//直播开始时间
    private String comment_score;//评论星数
    private String card_tag;
    private String course_hour;
    private String notice_red_dot;//红点 0：隐藏  1：显示
    private String red_dot_file_ids;//红点文件id
    private String room_type;
    private String cc_live_status;
    private String valsafen_room_id;
    private String subject_seg_name;
    private String valsafen_room_type;
    private String is_col_course;//0：单个课程  1：课程目录
    private String col_second_title;
    /**
     * play_mode, current_id and switch_flag are the only int fields; each reads 0 when never set
     * and has no null case.
     */
    private int play_mode;

    /**
     * The only field with an initializer, so each new instance starts at true, unlike is_select,
     * and keeps that until setShow_download(false) is called.
     */
    private boolean show_download = true;
    private String valid_off_time;//权益时间
    private String delivery_code;
    private int current_id;
    private String trial_study;//是否是试听课
    private String is_share_video;//是否是分享录播单个课程
    private String play_ratio;//上次学到的位置
    private String comment_count;//点评数量
    /**
     * 0 is also what a fresh instance holds, so an unset flag reads the same as the documented 0
     * case.
     */
    private int switch_flag;//1是可以切换倍数  0是不能

    /**
     * Null becomes "", so a test like "1".equals(getIs_dianbo()) cannot throw, but an absent value
     * matches neither "0" nor "1" and needs its own branch.
     */
    public String getIs_dianbo() {
      return is_dianbo == null ? "" : is_dianbo;
    }

    public void setIs_dianbo(String is_dianbo) {
      this.is_dianbo = is_dianbo;
    }

    public String getLast_position_time() {
      return last_position_time == null ? "" : last_position_time;
    }

    public void setLast_position_time(String last_position_time) {
      this.last_position_time = last_position_time;
    }

    /**
     * Returns the raw field, so unlike getIs_dianbo this can return null; put the constant on the
     * left when comparing.
     */
    public String getGroup_status() {
      return group_status;
    }

    public void setGroup_status(String group_status) {
      this.group_status = group_status;
    }

    public String getZhibo_url() {
      return zhibo_url == null ? "" : zhibo_url;
    }

    public void setZhibo_url(String zhibo_url) {
      this.zhibo_url = zhibo_url;
    }

    /**
     * The sample gives this value minute precision, while last_time in the same sample carries
     * seconds, so the two need different parse patterns.
     */
    public String getBegin_time() {
      return begin_time;
    }

    public void setBegin_time(String begin_time) {
      this.begin_time = begin_time;
    }

    public String getComment_score() {
      return comment_score;
    }

    public void setComment_score(String comment_score) {
      this.comment_score = comment_score;
    }

    /**
     * The sample value is an empty string, and null also comes back as "", so both read the same
     * to callers.
     */
    public String getIs_last_play() {
      return is_last_play == null ? "" : is_last_play;
    }

    public void setIs_last_play(String is_last_play) {
      this.is_last_play = is_last_play;
    }

    public String getCc_offline_url() {
      return cc_offline_url == null ? "" : cc_offline_url;
    }

    public void setCc_offline_url(String cc_offline_url) {
      this.cc_offline_url = cc_offline_url;
    }

    public String getEnd_time() {
      return end_time;
    }

    public void setEnd_time(String end_time) {
      this.end_time = end_time;
    }

    public String getTeachers_intro() {
      return teachers_intro;
    }

    public void setTeachers_intro(String teachers_intro) {
      this.teachers_intro = teachers_intro;
    }

    public String getParent_course_name() {
      return parent_course_name == null ? "" : parent_course_name;
    }

    public void setParent_course_name(String parent_course_name) {
      this.parent_course_name = parent_course_name;
    }

    public String getZhibo_status() {
      return zhibo_status;
    }

    public void setZhibo_status(String zhibo_status) {
      this.zhibo_status = zhibo_status;
    }

    public String getLast_time() {
      return last_time;
    }

    public void setLast_time(String last_time) {
      this.last_time = last_time;
    }

    public String getFile_json() {
      return file_json;
    }

    public void setFile_json(String file_json) {
      this.file_json = file_json;
    }

    public String getCourse_id() {
      return course_id;
    }

    public void setCourse_id(String course_id) {
      this.course_id = course_id;
    }

    public String getCourse_name() {
      return course_name;
    }

    public void setCourse_name(String course_name) {
      this.course_name = course_name;
    }

    public String getCourse_pid() {
      return course_pid;
    }

    public void setCourse_pid(String course_pid) {
      this.course_pid = course_pid;
    }

    /**
     * Falls back to course_id when id is null: with id unset and course_id "387", this returns
     * "387". If both are null the result is still null, and an empty id is returned as it is
     * rather than replaced.
     */
    public String getId() {
      return id == null ? course_id : id;
    }

    public void setId(String id) {
      this.id = id;
    }

    /**
     * Same rule with course_pid: pid null and course_pid "174" gives "174"; an empty pid is kept
     * and course_pid is not consulted.
     */
    public String getPid() {
      return pid == null ? course_pid : pid;
    }

    public void setPid(String pid) {
      this.pid = pid;
    }

    public String getFav_id() {
      return fav_id;
    }

    public void setFav_id(String fav_id) {
      this.fav_id = fav_id;
    }

    public String getIs_allow_hands_up() {
      return is_allow_hands_up == null ? "" : is_allow_hands_up;
    }

    public void setIs_allow_hands_up(String is_allow_hands_up) {
      this.is_allow_hands_up = is_allow_hands_up;
    }

    /**
     * Raw value that may be null, unlike getCc_lubo_record_id, which turns null into "".
     */
    public String getCc_live_id() {
      return cc_live_id;
    }

    public void setCc_live_id(String cc_live_id) {
      this.cc_live_id = cc_live_id;
    }

    public String getCc_lubo_record_id() {
      return cc_lubo_record_id == null ? "" : cc_lubo_record_id;
    }

    public void setCc_lubo_record_id(String cc_lubo_record_id) {
      this.cc_lubo_record_id = cc_lubo_record_id;
    }

    /**
     * Plain read of the primitive, so it is false whenever setIs_select(true) has not been called.
     */
    public boolean isIs_select() {
      return is_select;
    }

    public void setIs_select(boolean is_select) {
      this.is_select = is_select;
    }

    /**
     * Returns true for any instance whose setter was never called, because of the field
     * initializer.
     */
    public boolean isShow_download() {
      return show_download;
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

    public void setShow_download(boolean show_download) {
      this.show_download = show_download;
    }

    /**
     * A missing value comes back as "", which is neither of the two documented values, so a check
     * for "1" treats it as hidden.
     */
    public String getNotice_red_dot() {
      return notice_red_dot == null ? "" : notice_red_dot;
    }

    public void setNotice_red_dot(String notice_red_dot) {
      this.notice_red_dot = notice_red_dot;
    }

    /**
     * Returned as one String; any splitting into separate ids is left to the caller.
     */
    public String getRed_dot_file_ids() {
      return red_dot_file_ids == null ? "" : red_dot_file_ids;
    }

    public void setRed_dot_file_ids(String red_dot_file_ids) {
      this.red_dot_file_ids = red_dot_file_ids;
    }

    public String getRoom_type() {
      return room_type == null ? "" : room_type;
    }

    public void setRoom_type(String room_type) {
      this.room_type = room_type;
    }

    public String getValid_off_time() {
      return valid_off_time == null ? "" : valid_off_time;
    }

    public void setValid_off_time(String valid_off_time) {
      this.valid_off_time = valid_off_time;
    }

    public String getTime_tips() {
      return time_tips == null ? "" : time_tips;
    }

    public void setTime_tips(String time_tips) {
      this.time_tips = time_tips;
    }

    /**
     * Null becomes "" rather than "0", so an absent flag fails both an equals("0") and an
     * equals("1") test.
     */
    public String getIs_col_course() {
      return is_col_course == null ? "" : is_col_course;
    }

    public void setIs_col_course(String is_col_course) {
      this.is_col_course = is_col_course;
    }

    public String getCol_second_title() {
      return col_second_title == null ? "" : col_second_title;
    }

    public void setCol_second_title(String col_second_title) {
      this.col_second_title = col_second_title;
    }

    public String getTrial_study() {
      return trial_study == null ? "" : trial_study;
    }

    public void setTrial_study(String trial_study) {
      this.trial_study = trial_study;
    }

    public String getIs_share_video() {
      return is_share_video == null ? "" : is_share_video;
    }

    public void setIs_share_video(String is_share_video) {
      this.is_share_video = is_share_video;
    }

    /**
     * Text rather than a number, with null mapped to ""; parse it and handle the empty case before
     * any arithmetic.
     */
    public String getPlay_ratio() {
      return play_ratio == null ? "" : play_ratio;
    }

    public void setPlay_ratio(String play_ratio) {
      this.play_ratio = play_ratio;
    }

    public String getPaper_id() {
      return paper_id;
    }

    public void setPaper_id(String paper_id) {
      this.paper_id = paper_id;
    }

    public String getStage_seg_name() {
      return stage_seg_name;
    }

    public void setStage_seg_name(String stage_seg_name) {
      this.stage_seg_name = stage_seg_name;
    }

    /**
     * Raw and possibly null; the sample value is "1".
     */
    public String getCc_lubo_record_status() {
      return cc_lubo_record_status;
    }

    public void setCc_lubo_record_status(String cc_lubo_record_status) {
      this.cc_lubo_record_status = cc_lubo_record_status;
    }

    public String getSubject_seg_id() {
      return subject_seg_id;
    }

    public void setSubject_seg_id(String subject_seg_id) {
      this.subject_seg_id = subject_seg_id;
    }

    public String getStage_seg_id() {
      return stage_seg_id;
    }

    public void setStage_seg_id(String stage_seg_id) {
      this.stage_seg_id = stage_seg_id;
    }

    public String getCc_live_status() {
      return cc_live_status;
    }

    public void setCc_live_status(String cc_live_status) {
      this.cc_live_status = cc_live_status;
    }

    /**
     * Null becomes "" here, while getValsafen_room_type below returns its field raw, so the two
     * need different null handling.
     */
    public String getValsafen_room_id() {
      return valsafen_room_id == null ? "" : valsafen_room_id;
    }

    public void setValsafen_room_id(String valsafen_room_id) {
      this.valsafen_room_id = valsafen_room_id;
    }

    public String getSubject_seg_name() {
      return subject_seg_name;
    }

    public void setSubject_seg_name(String subject_seg_name) {
      this.subject_seg_name = subject_seg_name;
    }

    public String getValsafen_room_type() {
      return valsafen_room_type;
    }

    public void setValsafen_room_type(String valsafen_room_type) {
      this.valsafen_room_type = valsafen_room_type;
    }

    public int getPlay_mode() {
      return play_mode;
    }

    public void setPlay_mode(int play_mode) {
      this.play_mode = play_mode;
    }

    public String getDelivery_code() {
      return delivery_code == null ? "" : delivery_code;
    }

    public void setDelivery_code(String delivery_code) {
      this.delivery_code = delivery_code;
    }

    public int getCurrent_id() {
      return current_id;
    }

    public void setCurrent_id(int current_id) {
      this.current_id = current_id;
    }

    /**
     * A count stored as a String and returned raw, so it can be null and must be parsed before
     * comparing numerically.
     */
    public String getComment_count() {
      return comment_count;
    }

    public void setComment_count(String comment_count) {
      this.comment_count = comment_count;
    }

    public int getSwitch_flag() {
      return switch_flag;
    }

    public void setSwitch_flag(int switch_flag) {
      this.switch_flag = switch_flag;
    }
  }
}
