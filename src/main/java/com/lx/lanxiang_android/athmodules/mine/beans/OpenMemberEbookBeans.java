/*
 * Holds the modules of a VIP course's file section: status, message, then data wrapping a list of
 * modules, each with an id, a name, a path, the owning course and segment ids and a file group
 * status. Reaching a module takes getData(), getSub_modules() and an index; the first two can give
 * null.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The e-book / file modules of a VIP course.
 */
public class OpenMemberEbookBeans {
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
         * Has the same simple name as the SubModulesBean types in VipExamBean and
         * VipInformationBean but is a separate class, so imports must name the right outer class.
         */
        public static class SubModulesBean {
            private String id;
            private String name;
            /**
             * Stored as given; nothing here joins it with a host or checks its form.
             */
            private String path;
            /**
             * course_id and vip_seg_id link a module to the course and segment it belongs to; they
             * are not checked against each other here.
             */
            private String course_id;
            private String vip_seg_id;
            /**
             * A String flag compared by value with equals; its allowed values are not defined in
             * this class.
             */
            private String file_group_status;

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

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getVip_seg_id() {
                return vip_seg_id;
            }

            public void setVip_seg_id(String vip_seg_id) {
                this.vip_seg_id = vip_seg_id;
            }

            public String getFile_group_status() {
                return file_group_status;
            }

            public void setFile_group_status(String file_group_status) {
                this.file_group_status = file_group_status;
            }
        }
    }
}
