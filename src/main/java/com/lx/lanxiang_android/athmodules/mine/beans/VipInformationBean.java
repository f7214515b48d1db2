/*
 * Holds the news reply of a VIP course: status, message and data wrapping a list of news modules.
 * Each module keeps an id, its segment id, title, content, icon image, a group flag and a
 * countdown flag with its date, all as Strings. A caller reaches one module through getData(),
 * getSub_modules() and an index, guarding the first two against null.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The news modules of a VIP course (a group holds more news).
 */
public class VipInformationBean {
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
        private List<SubModulesBean> sub_modules;

        public List<SubModulesBean> getSub_modules() {
            return sub_modules;
        }

        public void setSub_modules(List<SubModulesBean> sub_modules) {
            this.sub_modules = sub_modules;
        }

        public static class SubModulesBean {
            private String id;
            /**
             * Links a module to its segment; it is stored as given and not checked against id.
             */
            private String vip_seg_id;
            private String title;
            /**
             * Stored as the raw String given; nothing here shortens, parses or escapes it.
             */
            private String content;
            private String icon_img;
            /**
             * A String flag read with equals; its values are not defined in this class.
             */
            private String group_status;
            /**
             * A separate field from countdown_date, and nothing here keeps the two consistent, so
             * a set flag can come with a null date; check both before parsing the date.
             */
            private String is_countdown;
            private String countdown_date;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVip_seg_id() {
                return vip_seg_id;
            }

            public void setVip_seg_id(String vip_seg_id) {
                this.vip_seg_id = vip_seg_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIcon_img() {
                return icon_img;
            }

            public void setIcon_img(String icon_img) {
                this.icon_img = icon_img;
            }

            public String getGroup_status() {
                return group_status;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public String getIs_countdown() {
                return is_countdown;
            }

            public void setIs_countdown(String is_countdown) {
                this.is_countdown = is_countdown;
            }

            public String getCountdown_date() {
                return countdown_date;
            }

            public void setCountdown_date(String countdown_date) {
                this.countdown_date = countdown_date;
            }
        }
    }
}
