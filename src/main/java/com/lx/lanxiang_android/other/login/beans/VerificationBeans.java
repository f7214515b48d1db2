/*
 * Holds an envelope whose data carries an int code, a request id and a nested ori object of four
 * String fields. The outer code is an int while ori's Code is a String, so the two are separate
 * values compared in different ways. The classes only store and return values.
 */
package com.lx.lanxiang_android.other.login.beans;

public class VerificationBeans {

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

    public static class DataBean {

        /**
         * Primitive int, so a missing code key reads as 0.
         */
        private int code;
        /**
         * Null when the key is absent. Check it before reading its fields.
         */
        private OriBean ori;
        private String request_id;

        public int getCode() {
            return code;
        }

        public OriBean getOri() {
            return ori;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setOri(OriBean ori) {
            this.ori = ori;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public static class OriBean {

            /**
             * The field names are capitalized. The setters assign them without this. because
             * parameters such as bizId differ in case from fields such as BizId, and Java names
             * are case-sensitive.
             */
            private String BizId;
            private String Code;
            private String Message;
            private String RequestId;

            public String getBizId() {
                return BizId;
            }

            public String getCode() {
                return Code;
            }

            public String getMessage() {
                return Message;
            }

            public String getRequestId() {
                return RequestId;
            }

            public void setBizId(String bizId) {
                BizId = bizId;
            }

            public void setCode(String code) {
                Code = code;
            }

            public void setMessage(String message) {
                Message = message;
            }

            public void setRequestId(String requestId) {
                RequestId = requestId;
            }
        }
    }
}
