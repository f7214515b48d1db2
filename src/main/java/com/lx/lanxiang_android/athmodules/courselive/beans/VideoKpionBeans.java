/*
 * Holds a chapter-list response: message, an int status and a DataBean that groups three lists
 * (practice_list, kpoint_list, video_list) with a ModuleFinishInfoBean. Gson's @SerializedName
 * maps the JSON keys "1", "2" and "-100", which are not valid Java names, onto moduleOne,
 * moduleTwo and finishCode. Renaming those fields therefore leaves the JSON they read unchanged.
 * Fields without an annotation are matched by their own names under Gson's default naming. Apart
 * from getCol_second_title, every getter returns its field as stored.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//课程章节列表：
public class VideoKpionBeans {

    /**
     * Null until set, so getData().getVideo_list() needs a check on getData() first.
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

    /**
     * Its four members are independent: any of them may be null when absent, and nothing here
     * links entries across the practice, kpoint and video lists.
     */
    public static class DataBean {

        private List<PracticeListBean> practice_list;
        private List<KpointListBean> kpoint_list;
        private List<VideoListBean> video_list;
        /**
         * Null when absent, which makes getModule_finish_info().getModuleOne() fail unless it is
         * checked first.
         */
        private ModuleFinishInfoBean module_finish_info;

        public List<PracticeListBean> getPractice_list() {
            return practice_list;
        }

        public List<KpointListBean> getKpoint_list() {
            return kpoint_list;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public ModuleFinishInfoBean getModule_finish_info() {
            return module_finish_info;
        }

        public void setPractice_list(List<PracticeListBean> practice_list) {
            this.practice_list = practice_list;
        }

        public void setKpoint_list(List<KpointListBean> kpoint_list) {
            this.kpoint_list = kpoint_list;
        }

        public void setVideo_list(List<VideoListBean> video_list) {
            this.video_list = video_list;
        }

        public void setModule_finish_info(ModuleFinishInfoBean module_finish_info) {
            this.module_finish_info = module_finish_info;
        }

        /**
         * One kpoint entry whose fields are all strings, including the_order and kpoint_count.
         */
        public static class KpointListBean {

            private String cols_id;
            private String id;
            private String json_file_url;
            private String kpoint_count;
            /**
             * Held as a String here, and String comparison puts "10" before "9". VideoListBean
             * keeps the same-named field as an int, where 9 comes before 10.
             */
            private String the_order;
            private String title;

            public String getCols_id() {
                return cols_id;
            }

            public String getId() {
                return id;
            }

            public String getJson_file_url() {
                return json_file_url;
            }

            public String getKpoint_count() {
                return kpoint_count;
            }

            public String getThe_order() {
                return the_order;
            }

            public String getTitle() {
                return title;
            }

            public void setCols_id(String cols_id) {
                this.cols_id = cols_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJson_file_url(String json_file_url) {
                this.json_file_url = json_file_url;
            }

            public void setKpoint_count(String kpoint_count) {
                this.kpoint_count = kpoint_count;
            }

            public void setThe_order(String the_order) {
                this.the_order = the_order;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One video entry; the_order is the only int field, and course_total_time is untyped.
         */
        public static class VideoListBean {

            private String course_name;
            private String play_length;
            /**
             * Returned as stored and may be null, with no "" default as there is for
             * col_second_title.
             */
            private String zhibo_url;
            private String cols_id;
            private String id;
            private String group_status;
            private String teachers_intro;
            /**
             * Typed Object, so under Gson a JSON number lands here as a Double (3600 reads back as
             * 3600.0) and a JSON object lands as a map. Check the type before casting.
             */
            private Object course_total_time;
            private String last_position_time;
            private String begin_time;
            /**
             * Defaults to 0 when the key is missing, which looks the same as an explicit 0.
             */
            private int the_order;
            private String end_time;
            private String play_ratio;
            private String pid;
            private String col_second_title;
            private String last_time;

            public String getCourse_name() {
                return course_name;
            }

            public String getPlay_length() {
                return play_length;
            }

            public String getZhibo_url() {
                return zhibo_url;
            }

            public String getCols_id() {
                return cols_id;
            }

            public String getId() {
                return id;
            }

            public String getGroup_status() {
                return group_status;
            }

            public String getTeachers_intro() {
                return teachers_intro;
            }

            public Object getCourse_total_time() {
                return course_total_time;
            }

            public String getLast_position_time() {
                return last_position_time;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public int getThe_order() {
                return the_order;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getPlay_ratio() {
                return play_ratio;
            }

            public String getPid() {
                return pid;
            }

            /**
             * Maps null to "", so for an entry without a second title the caller gets "" instead
             * of null.
             */
            public String getCol_second_title() {
                return col_second_title == null ? "" : col_second_title;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public void setPlay_length(String play_length) {
                this.play_length = play_length;
            }

            public void setZhibo_url(String zhibo_url) {
                this.zhibo_url = zhibo_url;
            }

            public void setCols_id(String cols_id) {
                this.cols_id = cols_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGroup_status(String group_status) {
                this.group_status = group_status;
            }

            public void setTeachers_intro(String teachers_intro) {
                this.teachers_intro = teachers_intro;
            }

            public void setCourse_total_time(Object course_total_time) {
                this.course_total_time = course_total_time;
            }

            public void setLast_position_time(String last_position_time) {
                this.last_position_time = last_position_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setThe_order(int the_order) {
                this.the_order = the_order;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setPlay_ratio(String play_ratio) {
                this.play_ratio = play_ratio;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setCol_second_title(String col_second_title) {
                this.col_second_title = col_second_title;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }
        }

        /**
         * Both nested types have the same shape; each one holds a single finishCode read from the
         * key "-100" inside its own numbered key.
         */
        public static class ModuleFinishInfoBean {
            // JSON keys are the numbers "1" and "2", mapped via @SerializedName

            @SerializedName("1")
            private ModuleOneBean moduleOne;
            /**
             * Example: for {"1":{"-100":"a"},"2":{"-100":"b"}}, getModuleOne().getFinishCode()
             * returns "a" and getModuleTwo().getFinishCode() returns "b".
             */
            @SerializedName("2")
            private ModuleTwoBean moduleTwo;

            public ModuleOneBean getModuleOne() {
                return moduleOne;
            }

            public ModuleTwoBean getModuleTwo() {
                return moduleTwo;
            }

            public void setModuleOne(ModuleOneBean moduleOne) {
                this.moduleOne = moduleOne;
            }

            public void setModuleTwo(ModuleTwoBean moduleTwo) {
                this.moduleTwo = moduleTwo;
            }

            /**
             * Filled from the object under key "1"; it stays null when that key is absent.
             */
            public static class ModuleOneBean {

                /**
                 * The key is the string "-100", which is not a number, so only an exact key match
                 * fills finishCode.
                 */
                @SerializedName("-100")
                private String finishCode;

                public String getFinishCode() {
                    return finishCode;
                }

                public void setFinishCode(String finishCode) {
                    this.finishCode = finishCode;
                }
            }

            /**
             * Filled from the object under key "2", separately from ModuleOneBean, so the two can
             * hold different codes.
             */
            public static class ModuleTwoBean {

                /**
                 * Mapped from the same "-100" key as in ModuleOneBean, but read from inside the
                 * "2" object.
                 */
                @SerializedName("-100")
                private String finishCode;

                public String getFinishCode() {
                    return finishCode;
                }

                public void setFinishCode(String finishCode) {
                    this.finishCode = finishCode;
                }
            }
        }

        /**
         * One practice entry whose fields are all strings, including the counts and the ordering
         * key.
         */
        public static class PracticeListBean {

            private String cols_id;
            private String id;
            private String json_file_url;
            /**
             * A plain string copied through unchanged; nothing here checks it against any other
             * list.
             */
            private String paper_id;
            /**
             * Returned as text, so totals across entries need the caller to parse each value.
             */
            private String question_count;
            /**
             * Same string form as KpointListBean.the_order, so the two can be compared directly as
             * text, though not against VideoListBean's int the_order without conversion.
             */
            private String the_order;
            private String title;

            public String getCols_id() {
                return cols_id;
            }

            public String getId() {
                return id;
            }

            public String getJson_file_url() {
                return json_file_url;
            }

            public String getPaper_id() {
                return paper_id;
            }

            public String getQuestion_count() {
                return question_count;
            }

            public String getThe_order() {
                return the_order;
            }

            public String getTitle() {
                return title;
            }

            public void setCols_id(String cols_id) {
                this.cols_id = cols_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJson_file_url(String json_file_url) {
                this.json_file_url = json_file_url;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public void setQuestion_count(String question_count) {
                this.question_count = question_count;
            }

            public void setThe_order(String the_order) {
                this.the_order = the_order;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
