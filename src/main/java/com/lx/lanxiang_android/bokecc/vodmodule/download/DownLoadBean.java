/*
 * Holds one download record for a video: ids, title, format, download mode and state, start and
 * end values, subtitle settings, logo and marquee data, plus course details. The string constants
 * are the column keys; toContentValues pairs each field except id with its key for a database
 * write, and copy duplicates every field, id included, into a new object. Getters and setters
 * otherwise read and write fields unchanged. getCg_vip_course_id is the one getter that replaces
 * null.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.download;

import android.content.ContentValues;

public class DownLoadBean {
    /**
     * Set only through setId or copy; toContentValues leaves it out, so the returned values never
     * carry it.
     */
    private long id;//数据库Id
    private String videoId;//视频Id
    private String title;//视频标题
    private String format;//视频格式

    private int downloadMode;//视频下载模式
    private String videoCover;//视频封面地址
    private long start;
    private long end;
    /**
     * status, definition, downloadMode and the subtitle fields are plain ints that default to 0 on
     * a new bean; this class assigns no meaning to particular values and checks no range.
     */
    private int status;//下载状态
    private String createTime;//创建时间
    private int definition;//下载视频的码率
    private int subtitleNum;//视频字幕数量
    private int firstSubtitleStatus;//第一份字幕状态
    private int secondSubtitleStatus;//第二份字幕状态
    private String logoPath;
    private int subtitleModel;
    private String marqueeData;

    /**
     * Course fields are Strings passed through unchanged, cg_course_vip included; only the getter
     * for cg_vip_course_id substitutes a value for null.
     */
    private String cg_courseid;
    private String cg_course_title;
    private String cg_course_start_time;
    private String cg_course_teacher;
    private String cg_course_vip;
    private String cg_vip_course_id;
    private String cg_user_id;
    /**
     * Column keys used by toContentValues; each equals its field's name except CGCOURSETEACHER,
     * and ID is declared but never put.
     */
    public static final String ID = "id";
    public static final String VIDEOID = "videoId";
    public static final String TITLE = "title";
    public static final String FORMAT = "format";

    public static final String DOWNLOADMODE = "downloadMode";
    public static final String VIDEOCOVER = "videoCover";
    public static final String START = "start";
    public static final String END = "end";
    public static final String STATUS = "status";
    public static final String CREATETIME = "createTime";
    public static final String DEFINITION = "definition";
    public static final String SUBTITLENUM = "subtitleNum";
    public static final String FIRSTSINTITLESTATUS = "firstSubtitleStatus";
    public static final String SECONDSUBTITLESTATUS = "secondSubtitleStatus";
    public static final String LOGOPATH = "logoPath";

    public static final String SUBTITLEMODEL = "subtitleModel";
    public static final String MARQUEEDATA = "marqueeData";

    public static final String CGCOURSEID = "cg_courseid";
    public static final String CGCOURSETITLE = "cg_course_title";
    public static final String CGCOURSESTARTTIME= "cg_course_start_time";
    /**
     * The value cg_teacher differs from the field name cg_course_teacher, so anything reading this
     * column back must use this constant rather than the field name.
     */
    public static final String CGCOURSETEACHER = "cg_teacher";
    public static final String CGISVIP = "cg_course_vip";
    public static final String CGVIPCOURSEID = "cg_vip_course_id";
    public static final String CGUSERID = "cg_user_id";

    /**
     * Field-by-field copy into a new bean, id included. String fields share the same references,
     * which cannot change because Strings are immutable. Later setter calls on either object
     * therefore leave the other unchanged. Any field added to the class must also be added here,
     * or the copy will hold its default.
     */
    public DownLoadBean copy() {
        DownLoadBean copy = new DownLoadBean();
        copy.setId(this.id);
        copy.setVideoId(this.videoId);
        copy.setTitle(this.title);
        copy.setFormat(this.format);
        copy.setDownloadMode(this.downloadMode);
        copy.setVideoCover(this.videoCover);
        copy.setStart(this.start);
        copy.setEnd(this.end);
        copy.setStatus(this.status);
        copy.setCreateTime(this.createTime);
        copy.setDefinition(this.definition);
        copy.setFirstSubtitleStatus(this.firstSubtitleStatus);
        copy.setSecondSubtitleStatus(this.secondSubtitleStatus);
        copy.setSubtitleNum(this.subtitleNum);
        copy.setSubtitleModel(this.subtitleModel);
        copy.setLogoPath(this.logoPath);
        copy.setMarqueeData(this.marqueeData);

        copy.setCg_courseid(this.cg_courseid);
        copy.setCg_course_title(this.cg_course_title);
        copy.setCg_course_start_time(this.cg_course_start_time);
        copy.setCg_course_teacher(this.cg_course_teacher);
        copy.setCg_course_vip(this.cg_course_vip);
        copy.setCg_vip_course_id(this.cg_vip_course_id);
        copy.setCg_user_id(this.cg_user_id);
        return copy;
    }

    /**
     * Builds the values for a database write: every field except id, keyed by the constants above.
     * ContentValues.put accepts null, so a null String field is stored as a null value rather than
     * skipped. int and long fields go in as their boxed types.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(VIDEOID, videoId);
        values.put(TITLE, title);
        values.put(FORMAT, format);
        values.put(DOWNLOADMODE, downloadMode);
        values.put(VIDEOCOVER, videoCover);
        values.put(START, start);
        values.put(END, end);
        values.put(STATUS, status);
        values.put(CREATETIME, createTime);
        values.put(DEFINITION, definition);
        values.put(FIRSTSINTITLESTATUS, firstSubtitleStatus);
        values.put(SECONDSUBTITLESTATUS, secondSubtitleStatus);
        values.put(SUBTITLENUM, subtitleNum);
        values.put(LOGOPATH, logoPath);

        values.put(SUBTITLEMODEL, subtitleModel);
        values.put(MARQUEEDATA, marqueeData);
        values.put(CGCOURSEID,cg_courseid);
        values.put(CGCOURSETITLE,cg_course_title);
        values.put(CGCOURSESTARTTIME,cg_course_start_time);
        values.put(CGCOURSETEACHER,cg_course_teacher);
        values.put(CGISVIP,cg_course_vip);
        values.put(CGVIPCOURSEID,cg_vip_course_id);
        // A new field needs its own key constant and a put here, or it will be absent from the
        // returned values.
        values.put(CGUSERID,cg_user_id);
        return values;
    }

    public String getCg_course_start_time() {
        return cg_course_start_time;
    }

    public String getCg_course_teacher() {
        return cg_course_teacher;
    }

    public String getCg_course_title() {
        return cg_course_title;
    }

    public String getCg_course_vip() {
        return cg_course_vip;
    }

    public String getCg_courseid() {
        return cg_courseid;
    }

    public String getCg_user_id() {
        return cg_user_id;
    }

    /**
     * Unlike the other String getters, maps null to an empty string, so callers can compare or
     * concatenate without a null check; the setter still stores null as given.
     */
    public String getCg_vip_course_id() {
        if (cg_vip_course_id == null){
            return "";
        }
        return cg_vip_course_id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public long getEnd() {
        return end;
    }

    public int getFirstSubtitleStatus() {
        return firstSubtitleStatus;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Reads 0 on a fresh bean until setId or copy assigns it, since a long field defaults to zero.
     */
    public long getId() {
        return id;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getMarqueeData() {
        return marqueeData;
    }

    public int getSecondSubtitleStatus() {
        return secondSubtitleStatus;
    }

    public long getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public int getSubtitleModel() {
        return subtitleModel;
    }

    public int getSubtitleNum() {
        return subtitleNum;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Setters store values as given with no checks, null included.
     */
    public void setCg_course_start_time(String cg_course_start_time) {
        this.cg_course_start_time = cg_course_start_time;
    }

    public void setCg_course_teacher(String cg_course_teacher) {
        this.cg_course_teacher = cg_course_teacher;
    }

    public void setCg_course_title(String cg_course_title) {
        this.cg_course_title = cg_course_title;
    }

    public void setCg_course_vip(String cg_course_vip) {
        this.cg_course_vip = cg_course_vip;
    }

    public void setCg_courseid(String cg_courseid) {
        this.cg_courseid = cg_courseid;
    }

    public void setCg_user_id(String cg_user_id) {
        this.cg_user_id = cg_user_id;
    }

    public void setCg_vip_course_id(String cg_vip_course_id) {
        this.cg_vip_course_id = cg_vip_course_id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setFirstSubtitleStatus(int firstSubtitleStatus) {
        this.firstSubtitleStatus = firstSubtitleStatus;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setMarqueeData(String marqueeData) {
        this.marqueeData = marqueeData;
    }

    public void setSecondSubtitleStatus(int secondSubtitleStatus) {
        this.secondSubtitleStatus = secondSubtitleStatus;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitleModel(int subtitleModel) {
        this.subtitleModel = subtitleModel;
    }

    public void setSubtitleNum(int subtitleNum) {
        this.subtitleNum = subtitleNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returns the constant text DownLoadBean{} whatever the field values.
     */
    @Override
    public String toString() {
        return "DownLoadBean{" +
                '}';
    }
}
