/*
 * Holds tracking entries two objects deep: lastResult holds a data list, and each entry carries a
 * time string ftime and a text context. There is no status or message wrapper, so a failed lookup
 * shows up only as null fields.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** A parcel's tracking (kd100_data of api/course/getMyLogistics). */
public class LogisticsBeans {

    /**
     * Null when never set, so reading getLastResult().getData() needs a null check at both steps.
     */
    private LastResultBean lastResult;

    public LastResultBean getLastResult() {
        return lastResult;
    }

    public void setLastResult(LastResultBean lastResult) {
        this.lastResult = lastResult;
    }

    public static class LastResultBean {

        /**
         * Entries keep the order of the list as set; nothing here sorts them by time.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * The time is kept as text and is not parsed, so ordering or formatting it is left to
             * the caller.
             */
            private String ftime;
            private String context;

            public String getFtime() {
                return ftime;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
