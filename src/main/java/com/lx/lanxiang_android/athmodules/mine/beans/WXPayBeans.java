/*
 * Carries the server's answer to a WeChat Pay order. A status and message sit beside a data object
 * with five strings: appsign, nonce, partner id, prepay id and timestamp. They are passed on
 * exactly as received, and no value is built, checked or reformatted here.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * An order placed for WeChat Pay: the fields the pay request takes.
 */
public class WXPayBeans {
    private DataBean data;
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
        /**
         * Taken as received; this class computes and verifies no signature.
         */
        private String appsign;
        private String nonceStr;
        private String partnerId;
        private String prepayId;
        /**
         * A string rather than a number, so it reaches the pay request exactly as the server wrote
         * it, with no rounding or reformatting.
         */
        private String timestamp;

        public String getAppsign() {
            return appsign;
        }

        public void setAppsign(String appsign) {
            this.appsign = appsign;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
