/*
 * Models the reply for one chapter's sections. It has the same shape as OutLineBeans: a status
 * code, then ol_type and an ol_list of sections, each with an id, a sid, a name and two counts. It
 * is a separate class because its fields differ: sid is added, and user_count is a String here but
 * a long in OutLineBeans, so the two lists cannot share an element type.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import java.util.List;

/**
 * The sections under one outline chapter; sid is the standard outline id of a section.
 */
public class SubOutLineBeans {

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

        private String ol_type;
        private List<OlListBean> ol_list;

        public String getOl_type() {
            return ol_type;
        }

        public void setOl_type(String ol_type) {
            this.ol_type = ol_type;
        }

        public List<OlListBean> getOl_list() {
            return ol_list;
        }

        public void setOl_list(List<OlListBean> ol_list) {
            this.ol_list = ol_list;
        }

        public static class OlListBean {

            private String id;
            /**
             * Kept separate from id, and neither value is derived from the other here, so passing
             * id where sid is expected is not caught by this bean.
             */
            private String sid;
            private String name;
            /**
             * Both counts are text, so progress needs parsing first; for example, a user_count of
             * "12" with a count of "48" gives 12/48 = 25%. Handle a null or non-numeric value
             * before calling Integer.parseInt.
             */
            private String count;
            private String user_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getUser_count() {
                return user_count;
            }

            public void setUser_count(String user_count) {
                this.user_count = user_count;
            }
        }
    }
}
