/*
 * Carries one reply as status, message and a list of library entries, each an id, a name and a Q&A
 * count kept as Strings; nothing is copied or checked on the way in or out.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The top level of the Q&A library tree.
 */
public class LibraryRootBeans {
    /**
     * Null until set, so a caller looping over it must guard against null as well as an empty
     * list.
     */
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
     * Same fields as LibrarySubBeans.DataBean but a separate type, so neither can be passed where
     * the other is expected.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * A String, so it must be parsed before any sum, e.g. "12" gives 12; a non-numeric value
         * would make Integer.parseInt throw.
         */
        private String qa_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQa_count() {
            return qa_count;
        }

        public void setQa_count(String qa_count) {
            this.qa_count = qa_count;
        }
    }
}
