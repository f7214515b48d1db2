/*
 * Models a reply with a status code, a message and data holding a config and a list of groups.
 * Both nested types extend GroupBuyBeans types and add nothing, so their fields and getters come
 * from GroupBuyBeans.DataBean.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** A course's open groups (api/promote/getGroupsSealing). */
public class SealingBeans {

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
         * A single object holding the offer terms; null until set.
         */
        private ConfigBean config;
        /**
         * Null or empty when no group is open; callers should check before listing.
         */
        private List<GroupsBean> groups;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        /** A group offer's terms, as a group-buy reply gives them. */
        public static class ConfigBean extends GroupBuyBeans.DataBean.ConfigBean {

        }

        /** One open group, as a group-buy reply gives it. */
        public static class GroupsBean extends GroupBuyBeans.DataBean.GroupBean {

        }
    }
}
