/*
 * Models one selectable attribute group: an AttrBean header with a title and a remark, and a list
 * of ChiocesBean options, each with an id, a name and a selection state. Nothing here limits how
 * many options may be selected; whoever toggles the flags decides that.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

public class AttrBeans {
    private AttrBean attr;
    private List<ChiocesBean> chioces;

    public AttrBean getAttr() {
        return attr;
    }

    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }

    public List<ChiocesBean> getChioces() {
        return chioces;
    }

    public void setChioces(List<ChiocesBean> chioces) {
        this.chioces = chioces;
    }

    public static class AttrBean {
        /**
         * title : 选择直播软件
         * remark :
         */

        private String title;
        private String remark;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class ChiocesBean {
        /**
         * id : 1
         * name : 微信
         */

        private String id;
        private String name;
        /**
         * Starts as "default" rather than null, so an untouched option always has a non-null
         * string state. This string is independent of the boolean isSelect, and neither setter
         * updates the other.
         */
        private String select = "default";
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getSelect() {
            return select;
        }

        /**
         * Overloads setSelect(boolean). Which one runs depends on the static type of the argument:
         * a boolean sets the flag, and a String sets this field.
         */
        public void setSelect(String select) {
            this.select = select;
        }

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
    }
}
