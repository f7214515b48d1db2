/*
 * Holds the coupon reply: status, message and a list of coupons. Each coupon keeps its id, title,
 * fee, used flag and the dates it starts and stops being valid, all as Strings.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons; an entry is handed between screens as a Serializable extra.
 */
public class UsedBeans {
    private List<DataBean> data;
    private int status;
    private String message;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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

    /**
     * Every field is a String, which is Serializable, so the whole entry can be put into an Intent
     * extra; adding a field of a type that is not Serializable would make that fail at runtime.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        /**
         * A String, so it must be parsed before it is subtracted from a price, e.g. "500" becomes
         * 500.
         */
        private String fee;
        /**
         * Compared by value with equals; no set of allowed values is defined here.
         */
        private String is_used;
        private String effect_date;
        /**
         * Both dates are kept as the raw Strings given; nothing here parses them or checks that
         * effect_date comes before expire_date.
         */
        private String expire_date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getIs_used() {
            return is_used;
        }

        public void setIs_used(String is_used) {
            this.is_used = is_used;
        }

        public String getEffect_date() {
            return effect_date;
        }

        public void setEffect_date(String effect_date) {
            this.effect_date = effect_date;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }
    }
}
