/*
 * Parses the timeline answer into status, message and a data object whose list reuses the entry
 * type of MyCourseSubBeans. Any field added to that type therefore also appears in each timeline
 * entry.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** The open-class timeline (api/course/getOpenCourseTimeAxis). */
public class CourseTimeAxisBean {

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
         * Null when data has no list key; entries are parsed exactly as MyCourseSubBeans.DataBean
         * declares them.
         */
        private List<MyCourseSubBeans.DataBean> list;

        public List<MyCourseSubBeans.DataBean> getList() {
            return list;
        }

        public void setList(List<MyCourseSubBeans.DataBean> list) {
            this.list = list;
        }
    }
}
