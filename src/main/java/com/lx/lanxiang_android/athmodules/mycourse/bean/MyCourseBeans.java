/*
 * Wraps a count and a list of MyCourseItemBeans in a data object, beside the usual status and
 * message.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;

import java.util.List;

/** One page of the user's courses (api/course/getMyCourseListV2). */
public class MyCourseBeans {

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
         * Nothing ties count to the list, so it need not equal list.size().
         */
        private int count;
        /**
         * Null when the answer omits it, so check it before iterating.
         */
        private List<MyCourseItemBeans> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MyCourseItemBeans> getList() {
            return list;
        }

        public void setList(List<MyCourseItemBeans> list) {
            this.list = list;
        }
    }
}
