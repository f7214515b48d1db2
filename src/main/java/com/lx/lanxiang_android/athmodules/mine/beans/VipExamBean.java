/*
 * Holds the mock exam reply of a VIP course: status, message and data wrapping a list of exam
 * modules. Each module keeps an id, title and type, four time values, booking fields and the URL
 * of a JSON file, every one as a String. A caller reaches one exam through getData(),
 * getSub_modules() and an index, guarding the first two against null.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The mock exams of a VIP course.
 */
public class VipExamBean {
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

        /**
         * Shares its simple name with the module classes of OpenMemberEbookBeans and
         * VipInformationBean, but the fields differ, so one can't stand in for another.
         */
        public static class SubModulesBean {
            private String id;
            private String title;
            /**
             * A String compared with equals; the types it may hold are not defined in this class.
             */
            private String type;
            /**
             * start_time, end_time, deadline_time and enter_time are kept as raw Strings; no
             * format or order is enforced here, so a caller comparing them must parse all four the
             * same way first.
             */
            private String start_time;
            private String end_time;
            private String deadline_time;
            private String enter_time;
            /**
             * A String flag compared with equals; its values are not defined here and it stays
             * null if never set.
             */
            private String is_appoint;
            private String appoint_time;
            /**
             * A count kept as a String, e.g. "120" parses to 120; parse only after checking for
             * null.
             */
            private String appoint_total;
            /**
             * Stored as given; nothing here fetches or checks it.
             */
            private String json_file_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getDeadline_time() {
                return deadline_time;
            }

            public void setDeadline_time(String deadline_time) {
                this.deadline_time = deadline_time;
            }

            public String getEnter_time() {
                return enter_time;
            }

            public void setEnter_time(String enter_time) {
                this.enter_time = enter_time;
            }

            public String getIs_appoint() {
                return is_appoint;
            }

            public void setIs_appoint(String is_appoint) {
                this.is_appoint = is_appoint;
            }

            public String getAppoint_time() {
                return appoint_time;
            }

            public void setAppoint_time(String appoint_time) {
                this.appoint_time = appoint_time;
            }

            public String getAppoint_total() {
                return appoint_total;
            }

            public void setAppoint_total(String appoint_total) {
                this.appoint_total = appoint_total;
            }

            public String getJson_file_url() {
                return json_file_url;
            }

            public void setJson_file_url(String json_file_url) {
                this.json_file_url = json_file_url;
            }
        }
    }
}
