/*
 * Models the reply for the user's courses of the day: a status code and a DataBean with two lists.
 * Both lists reuse the course entry type from MyCourseSubBeans, so one entry type serves either
 * list.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import java.util.List;

/**
 * The user's lessons of today and those live now.
 */
public class TodayCourseBean {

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

    public static class DataBean {

        private List<MyCourseSubBeans.DataBean> today_course_list;
        /**
         * Kept apart from the today list. Nothing here removes a course found in both lists, so
         * the same course can appear in each.
         */
        private List<MyCourseSubBeans.DataBean> living_course_list;

        public List<MyCourseSubBeans.DataBean> getToday_course_list() {
            return today_course_list;
        }

        public void setToday_course_list(List<MyCourseSubBeans.DataBean> today_course_list) {
            this.today_course_list = today_course_list;
        }

        public List<MyCourseSubBeans.DataBean> getLiving_course_list() {
            return living_course_list;
        }

        public void setLiving_course_list(List<MyCourseSubBeans.DataBean> living_course_list) {
            this.living_course_list = living_course_list;
        }
    }
}
