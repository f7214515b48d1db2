/*
 * Holds a count and a list of SegsBean entries, with no status or message envelope around them,
 * unlike the sibling beans. Each SegsBean stores String fields through paired accessors;
 * intro_text and intro_img are read through getters that turn null into an empty string, while
 * every other getter, intro included, returns null when unset.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class InterestBeans {
    /**
     * Primitive int stored apart from segs, so it is not updated when the list changes and may
     * differ from getSegs().size().
     */
    private int seg_count;
    /**
     * Returned as the stored reference and may be null; nothing substitutes an empty list.
     */
    private List<SegsBean> segs;

    public int getSeg_count() {
        return seg_count;
    }

    public void setSeg_count(int seg_count) {
        this.seg_count = seg_count;
    }

    public List<SegsBean> getSegs() {
        return segs;
    }

    public void setSegs(List<SegsBean> segs) {
        this.segs = segs;
    }

    public static class SegsBean {
        private String course_id;
        private String course_show_type;
        private String detail;
        private String id;
        private String intro;
        private String seg_img;
        private String show_status;
        private String title;
        private String type;
        private String weight;

        /**
         * These two fields are the only ones in the class whose getters replace null with an empty
         * string.
         */
        private String intro_text;
        private String intro_img;

        /**
         * Returning "" for null lets callers use the text directly, but an unset value and an
         * empty one read the same.
         */
        public String getIntro_text() {
            return intro_text == null ? "" : intro_text;
        }

        public void setIntro_text(String intro_text) {
            this.intro_text = intro_text;
        }

        public String getIntro_img() {
            return intro_img == null ? "" : intro_img;
        }

        public void setIntro_img(String intro_img) {
            this.intro_img = intro_img;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_show_type() {
            return course_show_type;
        }

        public void setCourse_show_type(String course_show_type) {
            this.course_show_type = course_show_type;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getSeg_img() {
            return seg_img;
        }

        public void setSeg_img(String seg_img) {
            this.seg_img = seg_img;
        }

        public String getShow_status() {
            return show_status;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Stores the value unchanged; weight stays a String, so sorting by it needs parsing, as
         * "10" sorts before "9" as text.
         */
        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
