/*
 * Holds a status-message-data envelope whose data describes one user account, with a nested
 * user_setting object of further values. Every value except the envelope's status is a String,
 * including ids and times, so callers must convert any numeric or date meaning themselves. The
 * accessor names keep the snake_case of fields such as reg_client and wx_openid, so a bean mapper
 * that derives property names from accessors sees those same names. The classes only hold values;
 * there is no shared state or required call order.
 */
package com.lx.lanxiang_android.other.login.beans;

public class LoginBeans {

    /**
     * Null when the key is absent, so check it before calling any DataBean getter.
     */
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an absent status reads as 0.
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
     * A user record. 20 of its 21 members are Strings and the other is user_setting, so ids arrive
     * unconverted and compare as text: "7" and "07" are not equal.
     */
    public static class DataBean {

        private String cityid;
        private String cityname;
        /**
         * Kept as a raw String. Nothing here parses or validates it, and the same holds for
         * updatetime.
         */
        private String createtime;
        private String headimgurl;
        private String id;
        private String ip;
        private String ipfrom;
        private String mobile;
        private String mobilefrom;
        private String nickname;
        /**
         * provinceid here and province inside user_setting are separate fields, and nothing in
         * these classes keeps them in step.
         */
        private String provinceid;
        private String provincename;
        private String reg_client;
        private String startup;
        /**
         * DataBean.subject and UserSettingBean.subject are independent fields with no link in
         * code.
         */
        private String subject;
        /**
         * Stored and returned exactly as set. Nothing here checks, trims or expires it.
         */
        private String token;
        private String updatetime;
        /**
         * Nested object that is null when the key is absent, so getUser_setting() needs a null
         * check before any of its getters is called.
         */
        private UserSettingBean user_setting;
        private String username;
        private String wx_openid;
        private String wx_unionid;

        /**
         * Getters return stored values unchanged. Absent keys give null.
         */
        public String getCityid() {
            return cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public String getIpfrom() {
            return ipfrom;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobilefrom() {
            return mobilefrom;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getReg_client() {
            return reg_client;
        }

        public String getStartup() {
            return startup;
        }

        public String getSubject() {
            return subject;
        }

        public String getToken() {
            return token;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public UserSettingBean getUser_setting() {
            return user_setting;
        }

        public String getUsername() {
            return username;
        }

        public String getWx_openid() {
            return wx_openid;
        }

        public String getWx_unionid() {
            return wx_unionid;
        }

        /**
         * Setters store values unchecked, including null and empty strings.
         */
        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIpfrom(String ipfrom) {
            this.ipfrom = ipfrom;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobilefrom(String mobilefrom) {
            this.mobilefrom = mobilefrom;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public void setReg_client(String reg_client) {
            this.reg_client = reg_client;
        }

        public void setStartup(String startup) {
            this.startup = startup;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setUser_setting(UserSettingBean user_setting) {
            this.user_setting = user_setting;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWx_openid(String wx_openid) {
            this.wx_openid = wx_openid;
        }

        public void setWx_unionid(String wx_unionid) {
            this.wx_unionid = wx_unionid;
        }

        /**
         * Here exam_level and exam_type are single Strings. In ExamBeans, exam_level is a list and
         * exam_type an object of numbered keys, so values from the two classes cannot be assigned
         * to each other directly.
         */
        public static class UserSettingBean {

            /**
             * A String like every other member of this class. Any arithmetic needs a parse first,
             * which fails on null or non-numeric text.
             */
            private String amount;
            private String delete_error;
            private String exam_level;
            private String exam_type;
            private String open_class;
            private String province;
            private String remind;
            private String subject;
            private String user_id;

            /**
             * Plain reads. Null means the key was absent.
             */
            public String getAmount() {
                return amount;
            }

            public String getDelete_error() {
                return delete_error;
            }

            public String getExam_level() {
                return exam_level;
            }

            public String getExam_type() {
                return exam_type;
            }

            public String getOpen_class() {
                return open_class;
            }

            public String getProvince() {
                return province;
            }

            public String getRemind() {
                return remind;
            }

            public String getSubject() {
                return subject;
            }

            public String getUser_id() {
                return user_id;
            }

            /**
             * Plain writes with no validation.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setDelete_error(String delete_error) {
                this.delete_error = delete_error;
            }

            public void setExam_level(String exam_level) {
                this.exam_level = exam_level;
            }

            public void setExam_type(String exam_type) {
                this.exam_type = exam_type;
            }

            public void setOpen_class(String open_class) {
                this.open_class = open_class;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRemind(String remind) {
                this.remind = remind;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
