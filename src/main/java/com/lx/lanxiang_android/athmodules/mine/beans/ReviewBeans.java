/*
 * Holds a decoded task-list reply: a status/message wrapper, a data object with a list, and list
 * elements describing single tasks. Values pass through setters and getters unchanged, with no
 * validation or derived fields. Only task_count is an int; finish_task_count and task_weight are
 * Strings, so progress comparisons need parsing first.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

public class ReviewBeans {

    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Null until set, which is distinct from an empty list, so iterate only after a null
         * check.
         */
        private List<TaskListBean> task_list;

        /**
         * Returns the stored list itself, so in-place sorting or removal changes what every holder
         * of this DataBean sees.
         */
        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        public void setTask_list(List<TaskListBean> task_list) {
            this.task_list = task_list;
        }

        public static class TaskListBean {

            /**
             * begin_time and end_time are unparsed Strings, and no order between them is checked.
             */
            private String begin_time;
            private String course_id;
            private String end_time;
            /**
             * Text, while task_count is an int. Showing "3 of 5" or testing completion takes
             * Integer.parseInt(getFinish_task_count()) compared with getTask_count(), and parseInt
             * throws NumberFormatException on null or empty text.
             */
            private String finish_task_count;
            private String id;
            private String pid;
            /**
             * Defaults to 0 when absent, so dividing finished by total with integer arithmetic
             * throws ArithmeticException for such an element. Integer division of 3 by 5 also
             * yields 0, not 0.6.
             */
            private int task_count;
            private String task_id;
            private String task_intro;
            private String task_pic;
            /**
             * Status and type are free text, with no set of allowed values defined here. Compare
             * with the literal first, as "x".equals(value), to avoid a NullPointerException when
             * the value is absent.
             */
            private String task_status;
            private String task_title;
            private String task_type;
            /**
             * Weight is a String, so sorting tasks by it with compareTo orders "10" before "2".
             * Parse it when numeric order matters.
             */
            private String task_weight;

            public String getBegin_time() {
                return begin_time;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getFinish_task_count() {
                return finish_task_count;
            }

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public int getTask_count() {
                return task_count;
            }

            public String getTask_id() {
                return task_id;
            }

            public String getTask_intro() {
                return task_intro;
            }

            public String getTask_pic() {
                return task_pic;
            }

            public String getTask_status() {
                return task_status;
            }

            public String getTask_title() {
                return task_title;
            }

            public String getTask_type() {
                return task_type;
            }

            public String getTask_weight() {
                return task_weight;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setFinish_task_count(String finish_task_count) {
                this.finish_task_count = finish_task_count;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setTask_count(int task_count) {
                this.task_count = task_count;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public void setTask_intro(String task_intro) {
                this.task_intro = task_intro;
            }

            public void setTask_pic(String task_pic) {
                this.task_pic = task_pic;
            }

            public void setTask_status(String task_status) {
                this.task_status = task_status;
            }

            public void setTask_title(String task_title) {
                this.task_title = task_title;
            }

            public void setTask_type(String task_type) {
                this.task_type = task_type;
            }

            public void setTask_weight(String task_weight) {
                this.task_weight = task_weight;
            }
        }
    }
}
