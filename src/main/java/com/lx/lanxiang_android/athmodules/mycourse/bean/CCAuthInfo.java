/*
 * Holds an authorisation response: a status and message, plus a data block with the course
 * details, viewer credentials and a verification code. Plain fields with getters and setters whose
 * names match the payload keys, so a name-based JSON mapper can fill it.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;

public class CCAuthInfo {

    private int status;
    private DataBean data;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups the course being opened with the authorisation details returned for it.
     */
    public static class DataBean {

        /**
         * Reuses the course bean from the courselive module, so the course fields here match that
         * screen's.
         */
        private MyCourseSubBeans.DataBean course_info;
        private AuthInfoBean auth_info;
        private String verification_code;

        public MyCourseSubBeans.DataBean getCourse_info() {
            return course_info;
        }

        public void setCourse_info(MyCourseSubBeans.DataBean course_info) {
            this.course_info = course_info;
        }

        public AuthInfoBean getAuth_info() {
            return auth_info;
        }

        public void setAuth_info(AuthInfoBean auth_info) {
            this.auth_info = auth_info;
        }

        public String getVerification_code() {
            return verification_code;
        }

        public void setVerification_code(String verification_code) {
            this.verification_code = verification_code;
        }

        /**
         * Viewer credentials. These keys are camelCase while the outer keys use underscores; a
         * name-based mapper needs each name to match the payload exactly, so renaming either kind
         * breaks the mapping.
         */
        public static class AuthInfoBean {

            private String viewerToken;
            private String groupId;
            private String viewerCustomUa;
            private String viewerName;

            public String getViewerToken() {
                return viewerToken;
            }

            public void setViewerToken(String viewerToken) {
                this.viewerToken = viewerToken;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getViewerCustomUa() {
                return viewerCustomUa;
            }

            public void setViewerCustomUa(String viewerCustomUa) {
                this.viewerCustomUa = viewerCustomUa;
            }

            public String getViewerName() {
                return viewerName;
            }

            public void setViewerName(String viewerName) {
                this.viewerName = viewerName;
            }
        }
    }
}
