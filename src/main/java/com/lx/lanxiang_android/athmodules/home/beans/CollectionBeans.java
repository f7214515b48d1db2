/*
 * Holds the user's favourite lists: a status and one entry per list. source_data is not structured
 * here but kept as raw JSON text, which a caller parses into CollectionItemBeans to get the list's
 * title.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.util.List;

/**
 * The user's favourite lists; source_data is the JSON of the favourite's source (its title).
 */
public class CollectionBeans {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Id of the favourite list itself, apart from source_id, which names what it was saved
         * from.
         */
        private String id;
        private String source_id;
        /**
         * JSON text, not an object; it needs its own parse before the title can be read.
         */
        private String source_data;
        /**
         * Number of questions in the list, kept as text; callers convert it before doing
         * arithmetic.
         */
        private String fav_item_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getSource_data() {
            return source_data;
        }

        public void setSource_data(String source_data) {
            this.source_data = source_data;
        }

        public String getFav_item_count() {
            return fav_item_count;
        }

        public void setFav_item_count(String fav_item_count) {
            this.fav_item_count = fav_item_count;
        }
    }
}
