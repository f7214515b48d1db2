/*
 * Parsed login reply used when the user has no exam settings yet. It holds the status, the message
 * and a flat profile with no exam fields.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * Envelope of a login answer whose user has no exam settings yet: status and the user's profile.
 */
public class LoginItembeans {

    /**
     * Null when the reply carries no data object, for example on a failed login.
     */
    private DataBean data;
    private String message;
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
     * The user's identity as the server returns it. Every value is a string, including the id, and
     * any field the reply leaves out stays null.
     */
    public static class DataBean {

        private String headimgurl;
        private String id;
        private String mobile;
        private String nickname;
        /**
         * Session token issued with this login; it belongs to the user id in the same object.
         */
        private String token;
        /**
         * Kept exactly as the reply names it; it is null for accounts the reply gives no value
         * for.
         */
        private String wx_unionid;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getWx_unionid() {
            return wx_unionid;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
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

        public void setToken(String token) {
            this.token = token;
        }

        public void setWx_unionid(String wx_unionid) {
            this.wx_unionid = wx_unionid;
        }
    }
}
