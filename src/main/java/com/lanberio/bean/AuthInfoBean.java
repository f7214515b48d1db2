/*
 * Holds the parsed reply of a room auth request: status, description text, success flag, room type
 * and replay address. It also holds two nested records, one for the user's session and one for the
 * course. All three classes are plain Serializable holders with getters and setters, so the whole
 * reply can be passed on as one Serializable object. The only logic is getResponseSuccess, which
 * turns the text flag into a boolean.
 */
package com.lanberio.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Top-level reply. authInfo and courseInfo each stay null until set, so callers must check them
 * before reading nested values.
 */
public class AuthInfoBean implements Serializable {

    /**
     * Session details for the entering user, held as a ConcertInfo.
     */
    private ConcertInfo authInfo;     //消息体
    private CourseInfo courseInfo;    //课程信息
    /**
     * This value is stored separately from the courseType on each nested record; nothing here
     * keeps them in step.
     */
    private String courseType;        //进入的房间类型
    private String response;          //详细描述
    private int status;               //状态码
    /**
     * Kept as text. Read it through getResponseSuccess to get a boolean.
     */
    private String success;           //是否成功响应
    private String vod;               //观看回放视频地址

    public ConcertInfo getAuthInfo() {
        return authInfo;
    }

    /**
     * The accessor pair is named getCourse and setCourse, although the field is courseInfo.
     */
    public CourseInfo getCourse() {
        return courseInfo;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getResponse() {
        return response;
    }

    /**
     * True only for the exact lowercase string "true". Null, empty, "True", "TRUE" or "1" all give
     * false, e.g. success="True" returns false.
     */
    public boolean getResponseSuccess() {
        if (TextUtils.isEmpty(success)) {
            return false;
        }

        if ("true".equals(success)) {
            return true;
        } else {
            return false;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    public String getVod() {
        return vod;
    }

    public void setAuthInfo(ConcertInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setCourse(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    /**
     * Course-level record. Unlike ConcertInfo, its roomVideo is the text "true" or "false", not a
     * boolean.
     */
    public static class CourseInfo implements Serializable{
        /**
         * Times are kept as strings exactly as set. Nothing in these classes parses or checks
         * them.
         */
        private String courseEndTime;        //课程结束时间
        private String courseStartTime;      //课程开始时间
        private String courseTitle;          //房间名
        private String courseType;           //进入的房间类型
        private String merchantName;         //商户名
        private String playEndTime;          //回放结束播放时间
        private String playStartTime;        //回放开始播放时间
        private String roomId;               //房间 Id
        /**
         * Compare it as text, e.g. "true".equals(getRoomVideo()), since this class has no boolean
         * conversion.
         */
        private String roomVideo;            //是否拥有回放 true or false (字符串类型)
        private String userRole;             //用户角色

        public String getCourseEndTime() {
            return courseEndTime;
        }

        public String getCourseStartTime() {
            return courseStartTime;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getPlayEndTime() {
            return playEndTime;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomVideo() {
            return roomVideo;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setCourseEndTime(String courseEndTime) {
            this.courseEndTime = courseEndTime;
        }

        public void setCourseStartTime(String courseStartTime) {
            this.courseStartTime = courseStartTime;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setPlayEndTime(String playEndTime) {
            this.playEndTime = playEndTime;
        }

        public void setPlayStartTime(String playStartTime) {
            this.playStartTime = playStartTime;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomVideo(String roomVideo) {
            this.roomVideo = roomVideo;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }
    }

    /**
     * Per-user session record. Besides course data, it carries the user's id, nickname and role,
     * the teacher's unique id, and two timestamps.
     */
    public static class ConcertInfo implements Serializable {
        private String courseEndTime;               //课程结束时间
        private String courseStartTime;             //课程开始时间
        private String courseTitle;                 //课程名
        private String courseType;                  //进入的房间类型
        /**
         * Both timestamps are strings, and neither their unit nor their format is checked here.
         */
        private String currentTimestamp;            //当前时间戳
        private String endTimestamp;                //结束时间戳
        private String nickname;                    //昵称
        private String playEndTime;                 //课程回放结束时间
        private String playStartTime;               //课程回放播放时间
        private String roomId;                      //房间 Id
        /**
         * A primitive boolean, so it reads false when never set. It is read through isRoomVideo,
         * not a get method.
         */
        private boolean roomVideo;                  //是否拥有回放
        private String teacherUniqueUserId;         //老师的唯一用户编号
        private String userId;                      //用户编号
        private String userRole;                    //用户角色

        public String getCourseEndTime() {
            return courseEndTime;
        }

        public String getCourseStartTime() {
            return courseStartTime;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCurrentTimestamp() {
            return currentTimestamp;
        }

        public String getEndTimestamp() {
            return endTimestamp;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPlayEndTime() {
            return playEndTime;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getTeacherUniqueUserId() {
            return teacherUniqueUserId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public boolean isRoomVideo() {
            return roomVideo;
        }

        public void setCourseEndTime(String courseEndTime) {
            this.courseEndTime = courseEndTime;
        }

        public void setCourseStartTime(String courseStartTime) {
            this.courseStartTime = courseStartTime;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setCurrentTimestamp(String currentTimestamp) {
            this.currentTimestamp = currentTimestamp;
        }

        public void setEndTimestamp(String endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlayEndTime(String playEndTime) {
            this.playEndTime = playEndTime;
        }

        public void setPlayStartTime(String playStartTime) {
            this.playStartTime = playStartTime;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomVideo(boolean roomVideo) {
            this.roomVideo = roomVideo;
        }

        public void setTeacherUniqueUserId(String teacherUniqueUserId) {
            this.teacherUniqueUserId = teacherUniqueUserId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }
    }
}
