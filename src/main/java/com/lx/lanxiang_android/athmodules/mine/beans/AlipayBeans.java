/*
 * Wraps a response whose data carries one string. Callers reach it through getData and then
 * getPayStr, and data stays null when the response had none, so the chain needs a null check.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * An order placed for Alipay: the signed order string the pay SDK takes.
 */
public class AlipayBeans {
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
         * Passed on unchanged; nothing here reads, checks or alters it.
         */
        private String payStr;

        public String getPayStr() {
            return payStr;
        }

        public void setPayStr(String payStr) {
            this.payStr = payStr;
        }
    }
}
