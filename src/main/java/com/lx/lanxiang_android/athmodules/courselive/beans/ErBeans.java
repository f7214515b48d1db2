/*
 * Models a reply with a status code, a message and a list of papers. Each paper is a DataBean of
 * six Strings: id, title, year, type, is_do and json_file_url. Every value is text, so a caller
 * must parse or compare strings itself and treat an unset field as null.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** A list of past papers. */
public class ErBeans {

    private int status;
    private String message;
    /**
     * Null until setData runs, so callers must check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String title;
        /**
         * Kept as a String, so sorting by it is textual. For example, "2019" sorts before "2020"
         * only because both have four digits.
         */
        private String year;
        private String type;
        /**
         * A String, so any check of it is a text comparison and must handle null.
         */
        private String is_do;
        /**
         * Holds an address as text; nothing in this class fetches or validates it.
         */
        private String json_file_url;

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

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_do() {
            return is_do;
        }

        public void setIs_do(String is_do) {
            this.is_do = is_do;
        }

        public String getJson_file_url() {
            return json_file_url;
        }

        public void setJson_file_url(String json_file_url) {
            this.json_file_url = json_file_url;
        }
    }
}
