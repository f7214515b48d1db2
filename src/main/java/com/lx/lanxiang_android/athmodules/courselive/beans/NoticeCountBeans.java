/*
 * Models a reply with a status code, a message and data. Data holds sub, and sub holds a course
 * list. The course type inherits everything from StudentReBeans.DataBean.SubBean.CourseBean and
 * adds nothing, so this reply and the student reply read courses through the same getters.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import com.lx.lanxiang_android.athmodules.mine.beans.StudentReBeans;
import java.util.List;

/** The unread-notice counts (api/notice/getNoticeCount). */
public class NoticeCountBeans {

    private int status;
    private String message;
    /**
     * Null until set; reading the course list means checking data, then sub, then course.
     */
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
         * A single object, not a list; only the course list sits below it.
         */
        private SubBean sub;

        public SubBean getSub() {
            return sub;
        }

        public void setSub(SubBean sub) {
            this.sub = sub;
        }

        public static class SubBean {

            /**
             * Null or empty when no course has unread notices; the two cases are not merged here.
             */
            private List<CourseBean> course;

            public List<CourseBean> getCourse() {
                return course;
            }

            public void setCourse(List<CourseBean> course) {
                this.course = course;
            }

            /** A course with unread notices. */
            public static class CourseBean extends StudentReBeans.DataBean.SubBean.CourseBean {

            }
        }
    }
}
