/*
 * Holds a progress answer: a status and message beside three whole-number percentages. Each is a
 * plain int with a getter and setter, with no scaling or checks.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

/** How far a course has got: the course, the user and all its users, in percent. */
public class CoursePlayData {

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
         * Nothing clamps these to 0–100 or rounds them, and each reads 0 when the answer omits it.
         */
        private int course_end_percent;
        /**
         * The spelling precent is used the same way in the field, getter and setter. A 0 here can
         * mean not started or simply absent.
         */
        private int my_complete_precent;
        private int user_avg_complete_percent;

        public int getCourse_end_percent() {
            return course_end_percent;
        }

        public void setCourse_end_percent(int course_end_percent) {
            this.course_end_percent = course_end_percent;
        }

        public int getMy_complete_precent() {
            return my_complete_precent;
        }

        public void setMy_complete_precent(int my_complete_precent) {
            this.my_complete_precent = my_complete_precent;
        }

        public int getUser_avg_complete_percent() {
            return user_avg_complete_percent;
        }

        public void setUser_avg_complete_percent(int user_avg_complete_percent) {
            this.user_avg_complete_percent = user_avg_complete_percent;
        }
    }
}
