/*
 * Has the same wrapper shape as NoticeCountBeans, status, message and data with a nested sub, but
 * here sub holds a list of papers. Each paper carries only a paper_id string, so a caller learns
 * which papers have unread notices but nothing more about them.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** The unread notices of papers. */
public class NoticePareBeans {

    private int status;
    private String message;
    /**
     * Null until set, so reaching the paper list takes checks on data, sub and paper in turn.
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
         * One object per reply, holding only the paper list.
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
             * Null or empty when nothing is unread; callers should allow for both.
             */
            private List<PaperBean> paper;

            public List<PaperBean> getPaper() {
                return paper;
            }

            public void setPaper(List<PaperBean> paper) {
                this.paper = paper;
            }

            public static class PaperBean {

                /**
                 * A String, so comparing it with other paper ids is a text comparison.
                 */
                private String paper_id;

                public String getPaper_id() {
                    return paper_id;
                }

                public void setPaper_id(String paper_id) {
                    this.paper_id = paper_id;
                }
            }
        }
    }
}
