/*
 * Describes one form field: its name, a status kept as text, and the list of options in sub, each
 * option with an id and a name.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** One field of a course's sign-up form (an entry of protocol_dict). */
public class CourseProBeans {

    private String name;
    private String status;
    /**
     * Null when the entry has no sub key; an empty array gives an empty list.
     */
    private List<SubBean> sub;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    public void setSub(List<SubBean> sub) {
        this.sub = sub;
    }

    public static class SubBean {

        /**
         * The option id as text; the id and name of one option always travel together in one
         * SubBean.
         */
        private String id;
        private String name;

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
