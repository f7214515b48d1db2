/*
 * Models a reply with a status code, a message and an outline tree that is exactly four levels
 * deep. DataBean holds SublistBeanXX items, those hold SublistBeanX items, and those hold
 * SublistBean items. The deepest type has no sublist field, so the tree ends there. Every level
 * repeats the same six String fields, so a walk over the tree calls the same getters at each
 * depth; only the element type returned by getSublist changes. Getters return the list the bean
 * holds, not a copy, so a caller that edits a returned list changes the bean.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** A column course's outline tree (api/col_common/getOLRecursively). */
public class Coutlinebeans {

    /**
     * Being an int, this reads 0 when a bean is built but never given a status, and a caller
     * cannot tell that apart from a real 0.
     */
    private int status;
    private String message;
    /**
     * This stays null until setData runs. Code that loops over the top level must check for null
     * first, since a missing tree and an empty one look different here.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        // The caller's list is stored as given, so later edits to that list show through getData.
        this.data = data;
    }

    /**
     * This is the top level of the tree, and its sublist leads down. For example,
     * getData().get(0).getSublist().get(0).getSublist() yields third-level SublistBeanX items.
     */
    public static class DataBean {

        private String col_id;
        private String cols_id;
        private String pid;
        private String title;
        /**
         * Kept as a String, so a caller that needs a number must parse it and handle null or
         * non-numeric text.
         */
        private String counts;
        /**
         * A String like the other fields, so any test of it compares text.
         */
        private String did_flag;
        /**
         * This can be null as well as empty, and that holds at every level, so each step down the
         * tree needs its own check.
         */
        private List<SublistBeanXX> sublist;

        public String getCol_id() {
            return col_id;
        }

        public void setCol_id(String col_id) {
            this.col_id = col_id;
        }

        public String getCols_id() {
            return cols_id;
        }

        public void setCols_id(String cols_id) {
            this.cols_id = cols_id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getDid_flag() {
            return did_flag;
        }

        public void setDid_flag(String did_flag) {
            this.did_flag = did_flag;
        }

        public List<SublistBeanXX> getSublist() {
            return sublist;
        }

        public void setSublist(List<SublistBeanXX> sublist) {
            this.sublist = sublist;
        }

        /**
         * Second level: the same six fields as DataBean, with a sublist typed to the third level.
         */
        public static class SublistBeanXX {

            private String col_id;
            private String cols_id;
            private String pid;
            private String title;
            private String counts;
            private String did_flag;
            private List<SublistBeanX> sublist;

            public String getCol_id() {
                return col_id;
            }

            public void setCol_id(String col_id) {
                this.col_id = col_id;
            }

            public String getCols_id() {
                return cols_id;
            }

            public void setCols_id(String cols_id) {
                this.cols_id = cols_id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCounts() {
                return counts;
            }

            public void setCounts(String counts) {
                this.counts = counts;
            }

            public String getDid_flag() {
                return did_flag;
            }

            public void setDid_flag(String did_flag) {
                this.did_flag = did_flag;
            }

            public List<SublistBeanX> getSublist() {
                return sublist;
            }

            public void setSublist(List<SublistBeanX> sublist) {
                this.sublist = sublist;
            }

            /**
             * Third level; its sublist holds SublistBean, the last level.
             */
            public static class SublistBeanX {

                private String col_id;
                private String cols_id;
                private String pid;
                private String title;
                private String counts;
                private String did_flag;
                /**
                 * Typed to the fourth level, and null when an item has no children set.
                 */
                private List<SublistBean> sublist;

                public String getCol_id() {
                    return col_id;
                }

                public void setCol_id(String col_id) {
                    this.col_id = col_id;
                }

                public String getCols_id() {
                    return cols_id;
                }

                public void setCols_id(String cols_id) {
                    this.cols_id = cols_id;
                }

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCounts() {
                    return counts;
                }

                public void setCounts(String counts) {
                    this.counts = counts;
                }

                public String getDid_flag() {
                    return did_flag;
                }

                public void setDid_flag(String did_flag) {
                    this.did_flag = did_flag;
                }

                public List<SublistBean> getSublist() {
                    return sublist;
                }

                public void setSublist(List<SublistBean> sublist) {
                    this.sublist = sublist;
                }

                /**
                 * Deepest level: it has the six shared fields but no sublist, so a walk down the
                 * tree always stops at these items.
                 */
                public static class SublistBean {

                    /**
                     * The four levels share these fields but no common supertype, so code meant
                     * for every depth must be written once per class or take the values out
                     * through each class's getters.
                     */
                    private String col_id;
                    private String cols_id;
                    private String pid;
                    private String title;
                    private String counts;
                    private String did_flag;

                    public String getCol_id() {
                        return col_id;
                    }

                    public void setCol_id(String col_id) {
                        this.col_id = col_id;
                    }

                    public String getCols_id() {
                        return cols_id;
                    }

                    public void setCols_id(String cols_id) {
                        this.cols_id = cols_id;
                    }

                    public String getPid() {
                        return pid;
                    }

                    public void setPid(String pid) {
                        this.pid = pid;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getCounts() {
                        return counts;
                    }

                    public void setCounts(String counts) {
                        this.counts = counts;
                    }

                    public String getDid_flag() {
                        return did_flag;
                    }

                    public void setDid_flag(String did_flag) {
                        this.did_flag = did_flag;
                    }
                }
            }
        }
    }
}
