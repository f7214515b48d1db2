/*
 * Holds an envelope whose data is a list of address records. Each record is a flat set of String
 * fields: contact name and number, a postal address split into province, city, district and street
 * parts, and id, area_id, odr, status and user_id values. The envelope's status is an int while
 * each record has its own String status, and the two are unrelated fields. The classes only store
 * and return values.
 */
package com.lx.lanxiang_android.other.login.beans;

import java.util.List;

public class ObtainAddressBeans {

    private String message;
    private int status;
    /**
     * Null when the key is absent, which differs from an empty list, so code that loops over it
     * must check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One address record. All eleven members are Strings with plain accessors.
     */
    public static class DataBean {

        private String area_id;
        private String contact_name;
        private String contact_number;
        private String id;
        private String odr;
        /**
         * The street line, city, district and province are stored separately. Nothing here joins
         * them into a single address string.
         */
        private String postaddress;
        private String postcity;
        private String postdist;
        private String postprovince;
        /**
         * Per-record String status, separate from the envelope's int status of the same name.
         */
        private String status;
        private String user_id;

        /**
         * Getters return stored values unchanged, or null for absent keys.
         */
        public String getArea_id() {
            return area_id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getId() {
            return id;
        }

        public String getOdr() {
            return odr;
        }

        public String getPostaddress() {
            return postaddress;
        }

        public String getPostcity() {
            return postcity;
        }

        public String getPostdist() {
            return postdist;
        }

        public String getPostprovince() {
            return postprovince;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Setters store values unchecked.
         */
        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOdr(String odr) {
            this.odr = odr;
        }

        public void setPostaddress(String postaddress) {
            this.postaddress = postaddress;
        }

        public void setPostcity(String postcity) {
            this.postcity = postcity;
        }

        public void setPostdist(String postdist) {
            this.postdist = postdist;
        }

        public void setPostprovince(String postprovince) {
            this.postprovince = postprovince;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
