/*
 * Holds a response whose data carries four separate lists, each made of entries with an id string
 * and a name string. The four entry types have identical fields but are distinct classes, so a
 * helper written for one list cannot take another without a shared type or a conversion. Any list
 * may be null if the response lacked it.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The filters of the exam news list: categories, exam types, years and provinces.
 */
public class ExamSelectBean {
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
        /**
         * Each list keeps the order it was sent in. Nothing here sorts, removes duplicates or adds
         * entries.
         */
        private List<Category> category;
        private List<ExamTypeBean> exam_type;
        private List<ExamYearBean> exam_year;
        private List<ProvinceBean> province;

        public List<Category> getCategory() {
            return category;
        }

        public void setCategory(List<Category> category) {
            this.category = category;
        }

        public List<ExamTypeBean> getExam_type() {
            return exam_type;
        }

        public void setExam_type(List<ExamTypeBean> exam_type) {
            this.exam_type = exam_type;
        }

        public List<ExamYearBean> getExam_year() {
            return exam_year;
        }

        public void setExam_year(List<ExamYearBean> exam_year) {
            this.exam_year = exam_year;
        }

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public void setProvince(List<ProvinceBean> province) {
            this.province = province;
        }

        /**
         * Named without the Bean suffix of its siblings, but it holds the same two string fields.
         */
        public static class Category {
            private String id;
            private String name;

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
        }

        /**
         * The id is a string, so matching a selected entry means equals, not ==.
         */
        public static class ExamTypeBean {
            private String id;
            private String name;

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
        }

        /**
         * Both fields are strings, so ordering by them is textual. For example, "9" sorts after
         * "10" unless the caller parses first.
         */
        public static class ExamYearBean {
            private String id;
            private String name;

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
        }

        /**
         * Same id and name pair as the other three types, kept as its own class.
         */
        public static class ProvinceBean {
            private String id;
            private String name;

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
        }
    }
}
