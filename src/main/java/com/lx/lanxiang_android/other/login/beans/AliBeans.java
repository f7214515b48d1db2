/*
 * Parsed reply carrying temporary object-storage credentials. Besides the status and message, the
 * data object holds the key id, the key secret and the security token that an upload uses
 * together.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * Envelope of the temporary object-storage credentials used to upload images.
 */
public class AliBeans {

    /**
     * Null when the reply has no data object, for example when the status reports a failure.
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
     * The field names follow the reply's capitalised keys exactly; the three values come from one
     * reply and are used as a set.
     */
    public static class DataBean {

        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setAccessKeyId(String accessKeyId) {
            AccessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            AccessKeySecret = accessKeySecret;
        }

        public void setSecurityToken(String securityToken) {
            SecurityToken = securityToken;
        }
    }
}
