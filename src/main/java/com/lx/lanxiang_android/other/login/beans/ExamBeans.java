/*
 * Holds an exam-options response: a status number, a message and a data object. The data object
 * has an exam-level list and three lookup objects, for exam types, provinces and subjects. Each
 * lookup object maps JSON keys that are numeric strings onto named String fields through
 * fastjson's @JSONField name attribute, because a key such as "1" or "110000" is not a legal Java
 * field name. Values come in through the setters when the parser fills the object, and callers
 * read them through the getters. Every method only reads or writes its own field, so there is no
 * shared state and no required call order.
 */
package com.lx.lanxiang_android.other.login.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Top-level envelope. status and message sit beside data, so a caller can check status before it
 * reaches into data.
 */
public class ExamBeans {

    /**
     * Stays null when the response has no data key, so a chain such as getData().getProvince()
     * needs a null check on data first.
     */
    private DataBean data;
    /**
     * Kept exactly as received. It is null when the key is absent.
     */
    private String message;
    /**
     * Primitive int, so a missing status key reads as 0, not null. An absent status therefore
     * looks the same as a real status of 0.
     */
    private int status;

    /**
     * Returns the held DataBean reference itself, so changes made through the returned object are
     * seen by every later getData() call.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the int as stored. It is 0 both when the server sent 0 and when the key never
     * appeared.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Replaces the payload reference. The parser can fill this object through this setter, and any
     * earlier DataBean is simply dropped.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores any int unchecked. No range or known-value test happens here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Payload of the response. exam_level is the only array; the other three members are JSON
     * objects with fixed numeric-string keys, each mapped to its own nested class below.
     */
    public static class DataBean {

        /**
         * Entries carry no key of their own, so an entry is identified only by its index in this
         * list. Null and an empty list are different states.
         */
        private List<String> exam_level;
        /**
         * Object with keys "1" to "5". It is null if the response has no exam_type key.
         */
        private ExamTypeBean exam_type;
        /**
         * Object with 34 six-digit string keys. It is null if the key is absent.
         */
        private ProvinceBean province;
        /**
         * Object with keys "1" to "19". These keys overlap with exam_type's "1" to "5" but sit in
         * a different JSON object, so they do not clash.
         */
        private SubjectBean subject;

        /**
         * Returns the held list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<String> getExam_level() {
            return exam_level;
        }

        public ExamTypeBean getExam_type() {
            return exam_type;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public SubjectBean getSubject() {
            return subject;
        }

        /**
         * Keeps the caller's list reference. Later changes to that list show up here.
         */
        public void setExam_level(List<String> exam_level) {
            this.exam_level = exam_level;
        }

        public void setExam_type(ExamTypeBean exam_type) {
            this.exam_type = exam_type;
        }

        public void setProvince(ProvinceBean province) {
            this.province = province;
        }

        public void setSubject(SubjectBean subject) {
            this.subject = subject;
        }

        /**
         * A key missing from the JSON leaves its field null. A key outside "1" to "5" has no field
         * to land in. Adding a sixth type needs a new field, a new annotation and a new accessor
         * pair.
         */
        public static class ExamTypeBean {

            /**
             * The annotation ties the JSON key "1" to this field. first1 is only the Java-side
             * name, and serializing this object writes the key "1" back, not "first1".
             */
            @JSONField(name = "1")
            private String first1;
            @JSONField(name = "2")
            private String first2;
            @JSONField(name = "3")
            private String first3;
            @JSONField(name = "4")
            private String first4;
            /**
             * "5" is the highest key mapped in this class.
             */
            @JSONField(name = "5")
            private String first5;

            /**
             * Each getter returns the raw String stored under its numbered key, or null when that
             * key was absent.
             */
            public String getFirst1() {
                return first1;
            }

            public String getFirst2() {
                return first2;
            }

            public String getFirst3() {
                return first3;
            }

            public String getFirst4() {
                return first4;
            }

            public String getFirst5() {
                return first5;
            }

            /**
             * Each setter stores its value unchecked. Null and empty strings are accepted as they
             * are.
             */
            public void setFirst1(String first1) {
                this.first1 = first1;
            }

            public void setFirst2(String first2) {
                this.first2 = first2;
            }

            public void setFirst3(String first3) {
                this.first3 = first3;
            }

            public void setFirst4(String first4) {
                this.first4 = first4;
            }

            public void setFirst5(String first5) {
                this.first5 = first5;
            }
        }

        /**
         * Maps 34 fixed six-digit keys to one String field each, in the same way as ExamTypeBean.
         * Any key not listed on a field annotation is not stored.
         */
        public static class ProvinceBean {

            /**
             * The annotation value is the JSON key and the field name is what code uses, so the
             * two must be edited together. Renaming only the field keeps the key, but changing
             * only the key stops this field from being filled.
             */
            @JSONField(name = "110000")
            private String beijing;
            @JSONField(name = "120000")
            private String tianjin;
            @JSONField(name = "130000")
            private String hebei;
            /**
             * shanxi is bound to key "140000"; shannxi, further down, is a separate field bound to
             * "610000". The two near-identical names must not be swapped in code.
             */
            @JSONField(name = "140000")
            private String shanxi;
            @JSONField(name = "150000")
            private String neimeng;
            @JSONField(name = "210000")
            private String liaoning;
            @JSONField(name = "220000")
            private String jilin;
            @JSONField(name = "230000")
            private String heilongjiang;
            @JSONField(name = "310000")
            private String shanghai;
            @JSONField(name = "320000")
            private String jingsu;
            @JSONField(name = "330000")
            private String zhejiang;
            @JSONField(name = "340000")
            private String anhui;
            @JSONField(name = "350000")
            private String fujian;
            @JSONField(name = "360000")
            private String jiangxi;
            @JSONField(name = "370000")
            private String shandong;
            @JSONField(name = "410000")
            private String henan;
            @JSONField(name = "420000")
            private String hubei;
            @JSONField(name = "430000")
            private String hunan;
            @JSONField(name = "440000")
            private String guangdong;
            @JSONField(name = "450000")
            private String guangxi;
            @JSONField(name = "460000")
            private String hainan;
            @JSONField(name = "500000")
            private String chongqing;
            @JSONField(name = "510000")
            private String sichuan;
            @JSONField(name = "520000")
            private String guizhou;
            @JSONField(name = "530000")
            private String yunnan;
            @JSONField(name = "540000")
            private String xizang;
            /**
             * Distinct from shanxi above. Each is filled only from its own annotated key.
             */
            @JSONField(name = "610000")
            private String shannxi;
            @JSONField(name = "620000")
            private String gansu;
            @JSONField(name = "630000")
            private String qinghai;
            @JSONField(name = "640000")
            private String ningxia;
            @JSONField(name = "650000")
            private String xinjing;
            @JSONField(name = "710000")
            private String taiwan;
            @JSONField(name = "810000")
            private String xianggang;
            @JSONField(name = "820000")
            private String aomen;

            /**
             * Accessors are sorted alphabetically by field name, not by key order, so the key
             * behind any getter is found on its field's annotation.
             */
            public String getAnhui() {
                return anhui;
            }

            public String getAomen() {
                return aomen;
            }

            public String getBeijing() {
                return beijing;
            }

            public String getChongqing() {
                return chongqing;
            }

            public String getFujian() {
                return fujian;
            }

            public String getGansu() {
                return gansu;
            }

            public String getGuangdong() {
                return guangdong;
            }

            public String getGuangxi() {
                return guangxi;
            }

            public String getGuizhou() {
                return guizhou;
            }

            public String getHainan() {
                return hainan;
            }

            public String getHebei() {
                return hebei;
            }

            public String getHeilongjiang() {
                return heilongjiang;
            }

            public String getHenan() {
                return henan;
            }

            public String getHubei() {
                return hubei;
            }

            public String getHunan() {
                return hunan;
            }

            public String getJiangxi() {
                return jiangxi;
            }

            public String getJilin() {
                return jilin;
            }

            public String getJingsu() {
                return jingsu;
            }

            public String getLiaoning() {
                return liaoning;
            }

            public String getNeimeng() {
                return neimeng;
            }

            public String getNingxia() {
                return ningxia;
            }

            public String getQinghai() {
                return qinghai;
            }

            public String getShandong() {
                return shandong;
            }

            public String getShanghai() {
                return shanghai;
            }

            /**
             * getShannxi and getShanxi below read two different fields filled from two different
             * keys.
             */
            public String getShannxi() {
                return shannxi;
            }

            public String getShanxi() {
                return shanxi;
            }

            public String getSichuan() {
                return sichuan;
            }

            public String getTaiwan() {
                return taiwan;
            }

            public String getTianjin() {
                return tianjin;
            }

            public String getXianggang() {
                return xianggang;
            }

            public String getXinjing() {
                return xinjing;
            }

            public String getXizang() {
                return xizang;
            }

            public String getYunnan() {
                return yunnan;
            }

            public String getZhejiang() {
                return zhejiang;
            }

            /**
             * Setters follow the same alphabetical order. Each one writes only its own field.
             */
            public void setAnhui(String anhui) {
                this.anhui = anhui;
            }

            public void setAomen(String aomen) {
                this.aomen = aomen;
            }

            public void setBeijing(String beijing) {
                this.beijing = beijing;
            }

            public void setChongqing(String chongqing) {
                this.chongqing = chongqing;
            }

            public void setFujian(String fujian) {
                this.fujian = fujian;
            }

            public void setGansu(String gansu) {
                this.gansu = gansu;
            }

            public void setGuangdong(String guangdong) {
                this.guangdong = guangdong;
            }

            public void setGuangxi(String guangxi) {
                this.guangxi = guangxi;
            }

            public void setGuizhou(String guizhou) {
                this.guizhou = guizhou;
            }

            public void setHainan(String hainan) {
                this.hainan = hainan;
            }

            public void setHebei(String hebei) {
                this.hebei = hebei;
            }

            public void setHeilongjiang(String heilongjiang) {
                this.heilongjiang = heilongjiang;
            }

            public void setHenan(String henan) {
                this.henan = henan;
            }

            public void setHubei(String hubei) {
                this.hubei = hubei;
            }

            public void setHunan(String hunan) {
                this.hunan = hunan;
            }

            public void setJiangxi(String jiangxi) {
                this.jiangxi = jiangxi;
            }

            public void setJilin(String jilin) {
                this.jilin = jilin;
            }

            public void setJingsu(String jingsu) {
                this.jingsu = jingsu;
            }

            public void setLiaoning(String liaoning) {
                this.liaoning = liaoning;
            }

            public void setNeimeng(String neimeng) {
                this.neimeng = neimeng;
            }

            public void setNingxia(String ningxia) {
                this.ningxia = ningxia;
            }

            public void setQinghai(String qinghai) {
                this.qinghai = qinghai;
            }

            public void setShandong(String shandong) {
                this.shandong = shandong;
            }

            public void setShanghai(String shanghai) {
                this.shanghai = shanghai;
            }

            public void setShannxi(String shannxi) {
                this.shannxi = shannxi;
            }

            public void setShanxi(String shanxi) {
                this.shanxi = shanxi;
            }

            public void setSichuan(String sichuan) {
                this.sichuan = sichuan;
            }

            public void setTaiwan(String taiwan) {
                this.taiwan = taiwan;
            }

            public void setTianjin(String tianjin) {
                this.tianjin = tianjin;
            }

            public void setXianggang(String xianggang) {
                this.xianggang = xianggang;
            }

            public void setXinjing(String xinjing) {
                this.xinjing = xinjing;
            }

            public void setXizang(String xizang) {
                this.xizang = xizang;
            }

            public void setYunnan(String yunnan) {
                this.yunnan = yunnan;
            }

            public void setZhejiang(String zhejiang) {
                this.zhejiang = zhejiang;
            }
        }

        /**
         * Maps keys "1" to "19" to 19 fields in the ExamTypeBean pattern. A missing key leaves its
         * field null.
         */
        public static class SubjectBean {

            /**
             * Key "1" binds to yuwen. The key, not the field's position in this class, decides
             * which field receives a value.
             */
            @JSONField(name = "1")
            private String yuwen;
            @JSONField(name = "2")
            private String shuxue;
            @JSONField(name = "3")
            private String yingyu;
            @JSONField(name = "4")
            private String wuli;
            @JSONField(name = "5")
            private String huaxue;
            @JSONField(name = "6")
            private String shengwu;
            @JSONField(name = "7")
            private String lishi;
            @JSONField(name = "8")
            private String dili;
            @JSONField(name = "9")
            private String yinyue;
            @JSONField(name = "10")
            private String tiyu;
            @JSONField(name = "11")
            private String meishu;
            @JSONField(name = "12")
            private String xinxi;
            @JSONField(name = "13")
            private String sixiang;
            @JSONField(name = "14")
            private String shehui;
            @JSONField(name = "15")
            private String kexue;
            @JSONField(name = "16")
            private String tongyong;
            @JSONField(name = "17")
            private String jiaoyu;
            @JSONField(name = "18")
            private String zonghe;
            /**
             * "19" is the highest subject key mapped here.
             */
            @JSONField(name = "19")
            private String baojiao;

            /**
             * Getters are listed alphabetically, so their order says nothing about key numbers.
             * getBaojiao, listed first, reads key "19".
             */
            public String getBaojiao() {
                return baojiao;
            }

            public String getDili() {
                return dili;
            }

            public String getHuaxue() {
                return huaxue;
            }

            public String getJiaoyu() {
                return jiaoyu;
            }

            public String getKexue() {
                return kexue;
            }

            public String getLishi() {
                return lishi;
            }

            public String getMeishu() {
                return meishu;
            }

            public String getShehui() {
                return shehui;
            }

            public String getShengwu() {
                return shengwu;
            }

            public String getShuxue() {
                return shuxue;
            }

            public String getSixiang() {
                return sixiang;
            }

            public String getTiyu() {
                return tiyu;
            }

            public String getTongyong() {
                return tongyong;
            }

            public String getWuli() {
                return wuli;
            }

            public String getXinxi() {
                return xinxi;
            }

            public String getYingyu() {
                return yingyu;
            }

            public String getYinyue() {
                return yinyue;
            }

            public String getYuwen() {
                return yuwen;
            }

            public String getZonghe() {
                return zonghe;
            }

            /**
             * Setters are also listed alphabetically. Each stores its String unchecked.
             */
            public void setBaojiao(String baojiao) {
                this.baojiao = baojiao;
            }

            public void setDili(String dili) {
                this.dili = dili;
            }

            public void setHuaxue(String huaxue) {
                this.huaxue = huaxue;
            }

            public void setJiaoyu(String jiaoyu) {
                this.jiaoyu = jiaoyu;
            }

            public void setKexue(String kexue) {
                this.kexue = kexue;
            }

            public void setLishi(String lishi) {
                this.lishi = lishi;
            }

            public void setMeishu(String meishu) {
                this.meishu = meishu;
            }

            public void setShehui(String shehui) {
                this.shehui = shehui;
            }

            public void setShengwu(String shengwu) {
                this.shengwu = shengwu;
            }

            public void setShuxue(String shuxue) {
                this.shuxue = shuxue;
            }

            public void setSixiang(String sixiang) {
                this.sixiang = sixiang;
            }

            public void setTiyu(String tiyu) {
                this.tiyu = tiyu;
            }

            public void setTongyong(String tongyong) {
                this.tongyong = tongyong;
            }

            public void setWuli(String wuli) {
                this.wuli = wuli;
            }

            public void setXinxi(String xinxi) {
                this.xinxi = xinxi;
            }

            public void setYingyu(String yingyu) {
                this.yingyu = yingyu;
            }

            public void setYinyue(String yinyue) {
                this.yinyue = yinyue;
            }

            public void setYuwen(String yuwen) {
                this.yuwen = yuwen;
            }

            /**
             * Writes the field bound to key "18".
             */
            public void setZonghe(String zonghe) {
                this.zonghe = zonghe;
            }
        }
    }
}
