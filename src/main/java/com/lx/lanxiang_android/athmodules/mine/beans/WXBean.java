/*
 * Holds the answer to a WeChat log-in as plain getters and setters. A status and message sit
 * beside a data object with the user's id, token, mobile, nickname and picture URL, and a nested
 * block of four study settings. Nothing here checks or converts a value. Each object field stays
 * null and status stays 0 until it is filled, so callers must check data and user_setting for null
 * before reading through them.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * The user that a WeChat log-in returns.
 */
public class WXBean {
    private DataBean data;
    /**
     * An int field defaults to 0, so an answer without a status can't be told apart from one whose
     * status is 0.
     */
    private int status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public static class DataBean {
        private String id;
        /**
         * Kept as an opaque string; this class neither checks, trims nor stores it anywhere else.
         */
        private String token;
        private String mobile;
        private String nickname;
        /**
         * A URL kept as plain text; nothing here checks that it is well formed.
         */
        private String headimgurl;
        /**
         * Null when the answer has no settings block, so getUser_setting returns null rather than
         * an empty object.
         */
        private User_settingBean user_setting;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public User_settingBean getUser_setting() {
            return user_setting;
        }

        public void setUser_setting(User_settingBean user_setting) {
            this.user_setting = user_setting;
        }

        /**
         * All four settings are strings, so compare them with equals rather than ==.
         */
        public static class User_settingBean {
            private String exam_type;
            private String exam_level;
            private String subject;
            private String province;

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

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }
    }
}
