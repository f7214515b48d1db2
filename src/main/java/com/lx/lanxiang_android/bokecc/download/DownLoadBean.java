/*
 * Holds one download record: its source URL, local path, integer status, byte counts and course
 * details, plus the key-name constants that toContentValues writes them under. copy builds a
 * separate bean field by field, and toString renders one for logging. Setters do no checking, so
 * any value, null included, is stored exactly as passed.
 */
package com.lx.lanxiang_android.bokecc.download;

import android.content.ContentValues;

public class DownLoadBean {
    /**
     * Key names for the ContentValues built below; ID is declared but toContentValues never writes
     * it.
     */
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String TASK_STATUS = "task_status";
    public static final String TOTAL = "total";
    public static final String PROGRESS = "progress";

    /**
     * Course-detail keys, each paired with a cg_ field, e.g. CGCOURSETEACHER keys
     * cg_course_teacher and CGISVIP keys cg_course_vip.
     */
    public static final String CGCOURSEID = "cg_courseid";
    public static final String CGCOURSETITLE = "cg_course_title";
    public static final String CGCOURSESTARTTIME = "cg_course_start_time";
    public static final String CGCOURSETEACHER = "cg_teacher";
    public static final String CGISVIP = "cg_course_vip";
    public static final String CGVIPCOURSEID = "cg_vip_course_id";
    public static final String CGUSERID = "cg_user_id";


    private int id;
    private String url;
    private String path;
    /**
     * Stored as given with no range check, so any int passes through the setter.
     */
    private int taskStatus;
    /**
     * total and progress are independent longs; nothing here keeps progress at or below total, so
     * a percentage such as progress * 100 / total needs a guard for total of zero.
     */
    private long total;
    private long progress;

    public String getCg_course_start_time() {
        return cg_course_start_time;
    }

    public void setCg_course_start_time(String cg_course_start_time) {
        this.cg_course_start_time = cg_course_start_time;
    }

    public String getCg_course_teacher() {
        return cg_course_teacher;
    }

    public void setCg_course_teacher(String cg_course_teacher) {
        this.cg_course_teacher = cg_course_teacher;
    }

    public String getCg_course_vip() {
        return cg_course_vip;
    }

    public void setCg_course_vip(String cg_course_vip) {
        this.cg_course_vip = cg_course_vip;
    }

    public String getCg_courseid() {
        return cg_courseid;
    }

    public void setCg_courseid(String cg_courseid) {
        this.cg_courseid = cg_courseid;
    }

    public String getCg_course_title() {
        return cg_course_title;
    }

    public void setCg_course_title(String cg_course_title) {
        this.cg_course_title = cg_course_title;
    }

    private String cg_courseid;

    public String getCg_vip_course_id() {
        return cg_vip_course_id;
    }

    public void setCg_vip_course_id(String cg_vip_course_id) {
        this.cg_vip_course_id = cg_vip_course_id;
    }

    public String getCg_user_id() {
        return cg_user_id;
    }

    public void setCg_user_id(String cg_user_id) {
        this.cg_user_id = cg_user_id;
    }

    private String cg_vip_course_id;
    private String cg_user_id;

    private String cg_course_title;
    private String cg_course_start_time;
    private String cg_course_teacher;
    private String cg_course_vip;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }


    @Override
    public String toString() {
        return "DownLoadBean{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", taskStatus=" + taskStatus +
                ", total=" + total +
                ", progress=" + progress +
                ", cg_courseid=" + cg_courseid +
                ", cg_course_title=" + cg_course_title +
                ", cg_course_start_time=" + cg_course_start_time +
                ", cg_teacher=" + cg_course_teacher +
                ", cg_course_vip=" + cg_course_vip +
                '}';
    }

    /**
     * Returns a new bean with all thirteen fields set from this one; the Strings are immutable, so
     * sharing their references still leaves the copy unaffected by later setter calls on the
     * original.
     */
    public DownLoadBean copy() {
        DownLoadBean bean = new DownLoadBean();
        bean.setId(id);
        bean.setUrl(url);
        bean.setPath(path);
        bean.setTotal(total);
        bean.setProgress(progress);
        bean.setTaskStatus(taskStatus);

        bean.setCg_courseid(cg_courseid);
        bean.setCg_course_title(cg_course_title);
        bean.setCg_course_start_time(cg_course_start_time);
        bean.setCg_course_teacher(cg_course_teacher);
        bean.setCg_course_vip(cg_course_vip);
        bean.setCg_vip_course_id(cg_vip_course_id);
        bean.setCg_user_id(cg_user_id);

        return bean;
    }


    /**
     * Builds a storage row keyed by the constants above, with twelve entries because id is left
     * out whatever getId() returns; null String fields go in as null values.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(URL, url);
        values.put(PATH, path);
        values.put(TASK_STATUS, taskStatus);
        values.put(PROGRESS, progress);
        values.put(TOTAL, total);
        values.put(CGCOURSEID, cg_courseid);
        values.put(CGCOURSETITLE, cg_course_title);
        values.put(CGCOURSESTARTTIME, cg_course_start_time);
        values.put(CGCOURSETEACHER, cg_course_teacher);
        values.put(CGISVIP, cg_course_vip);
        values.put(CGVIPCOURSEID, cg_vip_course_id);
        values.put(CGUSERID, cg_user_id);
        return values;
    }

}
