/*
 * Parsed user-info reply in which only one nested notice is mapped: the text shown about changing
 * the mobile number and the colour to show it in.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * Envelope of the user-info answer; only the notice about changing the mobile number is read.
 */
public class UserInfobeans {

    /**
     * Null when the reply has no data object; callers must check this before reaching the notice.
     */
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
         * Null when the reply carries no notice, in which case there is nothing to show.
         */
        private ModifyMobileNoticeBean modify_mobile_notice;

        public ModifyMobileNoticeBean getModify_mobile_notice() {
            return modify_mobile_notice;
        }

        public void setModify_mobile_notice(ModifyMobileNoticeBean modify_mobile_notice) {
            this.modify_mobile_notice = modify_mobile_notice;
        }

        /**
         * text to show and its colour as hex digits without "#".
         */
        public static class ModifyMobileNoticeBean {

            /**
             * Because the "#" is missing, a caller adds it before parsing the value as a colour.
             */
            private String color;
            private String text;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
