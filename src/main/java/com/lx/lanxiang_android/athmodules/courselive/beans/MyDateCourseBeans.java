/*
 * Holds a decoded list of date-bound courses: status, message and DataBean rows with ids, names,
 * begin and end strings and progress text. Unlike MyCourseSubBeans it is not Serializable, and its
 * rows have no fallback from id or pid to another field. Most getters return the raw field;
 * getIs_dianbo, getPid, getParent_course_name and getZhibo_url turn null into an empty string.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/**
 * Description: 我的课程-日期课程 bean
 */
public class MyDateCourseBeans {


  /**
   * data : [{"id":"8421","pid":"6","parent_course_name":"","course_name":"测试课程","begin_time":"2020-03-14 19:00:00",
   * "end_time":"2020-03-14 21:00:00","last_position":"0%","last_time":"-","group_status":"0"}]
   * status : 0
   * message : success
   */

  private int status;
  private String message;
  private List<DataBean> data;

  /**
   * A primitive int, so an unset status reads 0, the value the sample pairs with message success.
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

  /**
   * Returns the stored list itself, so caller edits reach this object; null until set.
   */
  public List<DataBean> getData() {
    return this.data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * One row; every field is a String, so numbers and percentages arrive as text.
   */
  public static class DataBean {

    /**
     * id : 8421
     * pid : 6
     * parent_course_name :
     * course_name : 测试课程
     * begin_time : 2020-03-14 19:00:00
     * end_time : 2020-03-14 21:00:00
     * last_position : 0%
     * last_time : -
     * group_status : 0
     * is_dianbo :
     */

    private String id;
    private String pid;
    private String parent_course_name;
    private String course_name;
    private String begin_time;
    private String end_time;
    /**
     * The sample value is "0%", so the text carries its own percent sign, which must be stripped
     * before numeric use.
     */
    private String last_position;
    /**
     * The sample holds "-" instead of a time, so code that parses this as a date must handle that
     * placeholder first.
     */
    private String last_time;
    private String group_status;
    private String zhibo_url;
    private String teachers_intro;

    private String is_dianbo;//是否是点播，0:直播， 1：点播

    public String getIs_dianbo() {
      return is_dianbo == null ? "" : is_dianbo;
    }

    public void setIs_dianbo(String is_dianbo) {
      this.is_dianbo = is_dianbo;
    }

    public String getTeachers_intro() {
      return teachers_intro;
    }

    public void setTeachers_intro(String teachers_intro) {
      this.teachers_intro = teachers_intro;
    }

    /**
     * Raw and possibly null; unlike the course row in MyCourseSubBeans, there is no fallback here.
     */
    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    /**
     * Null becomes "" here, whereas MyCourseSubBeans falls back to course_pid; this row has no
     * course_pid to fall back to.
     */
    public String getPid() {
      return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
      this.pid = pid;
    }

    /**
     * The sample value is already "", and null maps to "" as well, so an empty name and a missing
     * one look the same.
     */
    public String getParent_course_name() {
      return parent_course_name == null ? "" : parent_course_name;
    }

    public void setParent_course_name(String parent_course_name) {
      this.parent_course_name = parent_course_name;
    }

    public String getCourse_name() {
      return course_name;
    }

    public void setCourse_name(String course_name) {
      this.course_name = course_name;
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

    public String getLast_position() {
      return last_position;
    }

    public void setLast_position(String last_position) {
      this.last_position = last_position;
    }

    public String getLast_time() {
      return last_time;
    }

    public void setLast_time(String last_time) {
      this.last_time = last_time;
    }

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
  }
}
