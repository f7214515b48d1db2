/*
 * Holds a status code, a message and a data payload. The payload carries one notice record and a
 * list of entries, and each entry may carry delivery details, a file list, qq group details and wx
 * official account details. The types are plain get/set holders with no logic of their own, except
 * that getKd100_data turns a missing value into an empty string. Every class in the tree
 * implements Serializable, so the whole structure can go through Java serialization as long as the
 * List objects placed in it are serializable too. No call order is needed, and any field left
 * unset stays null, or 0 for the int fields.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the JVM derives one from each
 * class's shape. Adding, removing or renaming a field changes that value, and copies serialized
 * before the change then fail to read back with InvalidClassException.
 */
public class CourseService implements Serializable {


    /**
     * Stays null until setData is called, so callers reaching list or notice_info through getData
     * must check it first.
     */
    private DataBean data;
    private String message;
    /**
     * An int with no range check in the setter; if it is never set it reads as 0.
     */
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
     * Pairs a list of entries with one notice record; the two are stored independently and nothing
     * here links them.
     */
    public static class DataBean implements Serializable {
        /**
         * For Java serialization to succeed, the List instance itself must be serializable (for
         * example an ArrayList), along with every element in it.
         */
        private List<ListBean> list;
        /**
         * A single notice, not one per entry; it is null when absent.
         */
        private NoticeInfoBean notice_info;

        public List<ListBean> getList() {
            return list;
        }

        public NoticeInfoBean getNotice_info() {
            return notice_info;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setNotice_info(NoticeInfoBean notice_info) {
            this.notice_info = notice_info;
        }

        /**
         * Every field is a String, including ids, status and time values, so nothing is parsed or
         * validated here. Numeric comparison or date handling is left to callers, and a malformed
         * value passes through unchanged.
         */
        public static class NoticeInfoBean implements Serializable {
            private String app_module;
            private String content_url;
            private String create_time;
            private String exam_level;
            private String exam_type;
            private String id;
            private String module_id;
            private String notice_config_id;
            private String notice_type;
            private String province_id;
            /**
             * Kept as text, so any check on it must compare strings, not numbers.
             */
            private String read_status;
            /**
             * The begin and end times are stored separately, with no check that begin comes before
             * end or that either one is present.
             */
            private String time_begin;
            private String time_end;
            private String title;
            private String user_id;

            public String getApp_module() {
                return app_module;
            }

            public String getContent_url() {
                return content_url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getExam_level() {
                return exam_level;
            }

            public String getExam_type() {
                return exam_type;
            }

            public String getId() {
                return id;
            }

            public String getModule_id() {
                return module_id;
            }

            public String getNotice_config_id() {
                return notice_config_id;
            }

            public String getNotice_type() {
                return notice_type;
            }

            public String getProvince_id() {
                return province_id;
            }

            public String getRead_status() {
                return read_status;
            }

            public String getTime_begin() {
                return time_begin;
            }

            public String getTime_end() {
                return time_end;
            }

            public String getTitle() {
                return title;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setApp_module(String app_module) {
                this.app_module = app_module;
            }

            public void setContent_url(String content_url) {
                this.content_url = content_url;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setExam_level(String exam_level) {
                this.exam_level = exam_level;
            }

            public void setExam_type(String exam_type) {
                this.exam_type = exam_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setModule_id(String module_id) {
                this.module_id = module_id;
            }

            public void setNotice_config_id(String notice_config_id) {
                this.notice_config_id = notice_config_id;
            }

            public void setNotice_type(String notice_type) {
                this.notice_type = notice_type;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public void setRead_status(String read_status) {
                this.read_status = read_status;
            }

            public void setTime_begin(String time_begin) {
                this.time_begin = time_begin;
            }

            public void setTime_end(String time_end) {
                this.time_end = time_end;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * One entry in which a type string sits beside four optional parts. Nothing here ties
         * which parts are filled to the type value, so a caller must null-check each part it
         * reads, whatever the type says.
         */
        public static class ListBean implements Serializable {
            private String type;
            private DeliveryInfoBean delivery_info;
            /**
             * A null list and an empty list are different states here: getFile_list returns
             * whichever was set, and size() on a null list throws.
             */
            private List<FileListBean> file_list;

            private QqGroupInfoBean qq_group_info;

            private WxOfficialAccountInfoBean wx_official_account_info;


            public DeliveryInfoBean getDelivery_info() {
                return delivery_info;
            }

            public List<FileListBean> getFile_list() {
                return file_list;
            }

            public QqGroupInfoBean getQq_group_info() {
                return qq_group_info;
            }

            public String getType() {
                return type;
            }

            public WxOfficialAccountInfoBean getWx_official_account_info() {
                return wx_official_account_info;
            }

            public void setDelivery_info(DeliveryInfoBean delivery_info) {
                this.delivery_info = delivery_info;
            }

            public void setFile_list(List<FileListBean> file_list) {
                this.file_list = file_list;
            }

            public void setQq_group_info(QqGroupInfoBean qq_group_info) {
                this.qq_group_info = qq_group_info;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWx_official_account_info(WxOfficialAccountInfoBean wx_official_account_info) {
                this.wx_official_account_info = wx_official_account_info;
            }

            /**
             * Stores the android and ios keys side by side as separate strings. The setters accept
             * any value, including null, and do not keep the two keys consistent with each other.
             */
            public static class QqGroupInfoBean implements Serializable {
                private String qq_config_id;
                private String qq_group;
                private String qq_group_key_android;
                private String qq_group_key_ios;
                private String student_group_type;
                private String wx_img;

                public String getQq_config_id() {
                    return qq_config_id;
                }

                public String getQq_group() {
                    return qq_group;
                }

                public String getQq_group_key_android() {
                    return qq_group_key_android;
                }

                public String getQq_group_key_ios() {
                    return qq_group_key_ios;
                }

                public String getStudent_group_type() {
                    return student_group_type;
                }

                public String getWx_img() {
                    return wx_img;
                }

                public void setQq_config_id(String qq_config_id) {
                    this.qq_config_id = qq_config_id;
                }

                public void setQq_group(String qq_group) {
                    this.qq_group = qq_group;
                }

                public void setQq_group_key_android(String qq_group_key_android) {
                    this.qq_group_key_android = qq_group_key_android;
                }

                public void setQq_group_key_ios(String qq_group_key_ios) {
                    this.qq_group_key_ios = qq_group_key_ios;
                }

                public void setStudent_group_type(String student_group_type) {
                    this.student_group_type = student_group_type;
                }

                public void setWx_img(String wx_img) {
                    this.wx_img = wx_img;
                }
            }

            /**
             * Holds two independent strings. Either one may be null if it was never set.
             */
            public static class WxOfficialAccountInfoBean implements Serializable {
                private String account_img;
                private String account_name;

                public String getAccount_img() {
                    return account_img;
                }

                public String getAccount_name() {
                    return account_name;
                }

                public void setAccount_img(String account_img) {
                    this.account_img = account_img;
                }

                public void setAccount_name(String account_name) {
                    this.account_name = account_name;
                }
            }

            /**
             * The three kd100 fields are plain strings with no parsing. Only kd100_data gets a
             * null default on read.
             */
            public static class DeliveryInfoBean implements Serializable {
                private String delivery_code;
                private String delivery_com;
                private String kd100_data;
                private String kd100_state;
                private String kd100_status;

                public String getDelivery_code() {
                    return delivery_code;
                }

                public String getDelivery_com() {
                    return delivery_com;
                }

                /**
                 * Unlike every other getter in this tree, this one never returns null. If the
                 * field is unset, or setKd100_data(null) was called, it returns "", so a caller
                 * can call isEmpty() or length() directly. The field itself still holds null, and
                 * serialization keeps that null.
                 */
                public String getKd100_data() {
                    if (null==kd100_data){
                        return "";
                    }
                    return kd100_data;
                }

                public String getKd100_state() {
                    return kd100_state;
                }

                public String getKd100_status() {
                    return kd100_status;
                }

                public void setDelivery_code(String delivery_code) {
                    this.delivery_code = delivery_code;
                }

                public void setDelivery_com(String delivery_com) {
                    this.delivery_com = delivery_com;
                }

                public void setKd100_data(String kd100_data) {
                    this.kd100_data = kd100_data;
                }

                public void setKd100_state(String kd100_state) {
                    this.kd100_state = kd100_state;
                }

                public void setKd100_status(String kd100_status) {
                    this.kd100_status = kd100_status;
                }
            }

            /**
             * All three int fields default to 0, so an unset is_new or file_notice reads the same
             * as an explicit 0. Callers cannot tell the two apart.
             */
            public static class FileListBean implements Serializable{
                private int file_notice;
                /**
                 * Held as an int, so only values within the int range fit. Two entries in one
                 * file_list may share an id, since nothing here checks for duplicates.
                 */
                private int id;
                private int is_new;
                private String name;
                private String path;

                public int getFile_notice() {
                    return file_notice;
                }

                public int getId() {
                    return id;
                }

                public int getIs_new() {
                    return is_new;
                }

                public String getName() {
                    return name;
                }

                public String getPath() {
                    return path;
                }

                public void setFile_notice(int file_notice) {
                    this.file_notice = file_notice;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_new(int is_new) {
                    this.is_new = is_new;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }


    }


}
