/*
 * Wraps a listing result: a status and a message around a DataBean that holds an int update count
 * and a list of HotBean items, each item being a set of String fields with paired accessors. The
 * only logic in the file is getFav_id, which turns a missing value into an empty string; every
 * other getter returns its field exactly as stored, null included. today_update_count and the size
 * of hot are stored independently, and neither is derived from the other.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class HotBeans {
    /**
     * Null until set; getData returns this same object, so changes made through it are shared with
     * every other reader.
     */
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Primitive int, so it reads 0 when never set and is not kept in step with the length of
         * hot.
         */
        private int today_update_count;
        /**
         * May be null or empty; getHot returns the stored list, not a copy, so callers must
         * null-check it before iterating, and edits through it are visible to every holder of the
         * reference.
         */
        private List<HotBean> hot;

        public int getToday_update_count() {
            return today_update_count;
        }

        public void setToday_update_count(int today_update_count) {
            this.today_update_count = today_update_count;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public void setHot(List<HotBean> hot) {
            this.hot = hot;
        }

        /**
         * Static nested class with only the default constructor, so an item starts with all fields
         * null and is filled one field at a time.
         */
        public static class HotBean {
            private String analysis;
            private String analysis_url;
            /**
             * Counts such as coment_count, fav_count, praise_count and view_count are Strings, so
             * changing one, e.g. from "12" to "13", means Integer.parseInt, add one, then
             * String.valueOf, and null or empty text makes parseInt throw NumberFormatException.
             */
            private String coment_count;
            private String content;
            private String content_preview;
            private String content_url;
            private String fav_count;
            private String fav_id;
            private String files;
            /**
             * hot_weight and manual_weight are both Strings and no method combines or orders them;
             * ranking by weight needs them parsed first, since as text "9" sorts after "10".
             */
            private String hot_weight;
            private String id;
            /**
             * is_fav and is_praise are String flags with no null guard, unlike fav_id, so equality
             * tests on them are safest started from the literal side.
             */
            private String is_fav;
            private String is_praise;
            private String item_type;
            private String manual_weight;
            private String praise_count;
            private String qaol_id;
            private String question_type;
            private String static_time;
            private String title;
            private String update_time;
            private String view_count;

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public String getAnalysis_url() {
                return analysis_url;
            }

            public void setAnalysis_url(String analysis_url) {
                this.analysis_url = analysis_url;
            }

            public String getComent_count() {
                return coment_count;
            }

            public void setComent_count(String coment_count) {
                this.coment_count = coment_count;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent_preview() {
                return content_preview;
            }

            public void setContent_preview(String content_preview) {
                this.content_preview = content_preview;
            }

            public String getContent_url() {
                return content_url;
            }

            public void setContent_url(String content_url) {
                this.content_url = content_url;
            }

            public String getFav_count() {
                return fav_count;
            }

            public void setFav_count(String fav_count) {
                this.fav_count = fav_count;
            }

            /**
             * Returns "" instead of null when fav_id was never set or was set to null, so callers
             * can call methods such as isEmpty() on the result directly; the cost is that an unset
             * id and an explicitly empty one look the same.
             */
            public String getFav_id() {
                return fav_id == null? "" : fav_id;
            }

            /**
             * Stores null as given; the empty-string substitution happens only when the value is
             * read.
             */
            public void setFav_id(String fav_id) {
                this.fav_id = fav_id;
            }

            public String getFiles() {
                return files;
            }

            public void setFiles(String files) {
                this.files = files;
            }

            public String getHot_weight() {
                return hot_weight;
            }

            public void setHot_weight(String hot_weight) {
                this.hot_weight = hot_weight;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_fav() {
                return is_fav;
            }

            public void setIs_fav(String is_fav) {
                this.is_fav = is_fav;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public String getManual_weight() {
                return manual_weight;
            }

            public void setManual_weight(String manual_weight) {
                this.manual_weight = manual_weight;
            }

            public String getPraise_count() {
                return praise_count;
            }

            public void setPraise_count(String praise_count) {
                this.praise_count = praise_count;
            }

            public String getQaol_id() {
                return qaol_id;
            }

            public void setQaol_id(String qaol_id) {
                this.qaol_id = qaol_id;
            }

            public String getQuestion_type() {
                return question_type;
            }

            public void setQuestion_type(String question_type) {
                this.question_type = question_type;
            }

            public String getStatic_time() {
                return static_time;
            }

            public void setStatic_time(String static_time) {
                this.static_time = static_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getView_count() {
                return view_count;
            }

            /**
             * Stores the text unchanged, with no check that it holds digits.
             */
            public void setView_count(String view_count) {
                this.view_count = view_count;
            }
        }
    }
}
