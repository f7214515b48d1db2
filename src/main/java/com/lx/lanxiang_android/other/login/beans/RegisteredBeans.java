/*
 * Parsed registration reply. On success, data holds the new account's id and token, so the app can
 * treat the user as logged in without a separate login.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * Envelope of the registration answer; data holds the new user's id and token.
 */
public class RegisteredBeans {

    /**
     * Null when registration fails and the reply carries no data object.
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
     * Only the id and token are read; the reply returns no other profile fields here.
     */
    public static class DataBean {

        private String id;
        private String token;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
