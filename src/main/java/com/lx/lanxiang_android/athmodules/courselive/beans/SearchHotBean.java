/*
 * Models a reply with a status code, a message and data holding a list of ListBean items, each
 * carrying one keywords String. To show the keywords, a caller goes from getData to getList and
 * then calls getKeywords on each item.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** The hot search keywords (api/course/getCourseHotSearchKeywords). */
public class SearchHotBean {

    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; an empty list and a missing one need separate handling.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * One String per item, not a list of words, so any splitting is up to the caller.
             */
            private String keywords;

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }
        }
    }
}
