/*
 * Models the daily drill reply as nested levels: the status and a DataBean, then OutlineListBean
 * entries that each have a name, then DrillListBean drills. Every level implements Serializable,
 * so Java serialization can write the whole tree, or any branch of it, for example into a Bundle.
 * Getters and setters pass values through untouched.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The daily drill outline: per outline entry its drills (type "1" memorise, "2" practice).
 */
public class PracticeOutLineBean implements Serializable {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable. Serializing the outer bean reaches this object, and a
     * non-serializable object reached here would raise NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private List<OutlineListBean> outline_list;

        public List<OutlineListBean> getOutline_list() {
            return outline_list;
        }

        public void setOutline_list(List<OutlineListBean> outline_list) {
            this.outline_list = outline_list;
        }

        /**
         * Serializable for the same reason: it is reached through outline_list whenever a DataBean
         * is serialized.
         */
        public static class OutlineListBean implements Serializable {

            private String name;
            private List<DrillListBean> drill_list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DrillListBean> getDrill_list() {
                return drill_list;
            }

            public void setDrill_list(List<DrillListBean> drill_list) {
                this.drill_list = drill_list;
            }

            /**
             * Each drill carries its own outline_id and json_file_url, so a single DrillListBean
             * can be passed on alone, without its parent entry.
             */
            public static class DrillListBean implements Serializable {

                private String id;
                private String outline_id;
                /**
                 * The type is text, so compare it with the strings "1" or "2". It is null when
                 * nothing set it.
                 */
                private String type;
                private String title;
                private String sub_title;
                private String json_file_url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getOutline_id() {
                    return outline_id;
                }

                public void setOutline_id(String outline_id) {
                    this.outline_id = outline_id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSub_title() {
                    return sub_title;
                }

                public void setSub_title(String sub_title) {
                    this.sub_title = sub_title;
                }

                public String getJson_file_url() {
                    return json_file_url;
                }

                public void setJson_file_url(String json_file_url) {
                    this.json_file_url = json_file_url;
                }
            }
        }
    }
}
