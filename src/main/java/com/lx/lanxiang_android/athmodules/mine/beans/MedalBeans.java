/*
 * Holds the medal reply: status, message and a data object wrapping the medal list, so reaching
 * one medal runs getData(), then getMedal_list(), then an index, and either of the first two steps
 * can give null. Each medal has a name, an intro, two image URLs and an earned flag.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * The user's medals; is_get is 0 for one not earned yet.
 */
public class MedalBeans {
    /**
     * Null until set; the int status defaults to 0 like any unset int, so 0 can't be told apart
     * from a status never set.
     */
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
        private List<MedalListBean> medal_list;

        public List<MedalListBean> getMedal_list() {
            return medal_list;
        }

        public void setMedal_list(List<MedalListBean> medal_list) {
            this.medal_list = medal_list;
        }

        public static class MedalListBean {
            private String medal_name;
            private String medal_intro;
            private String img_url;
            /**
             * A second image beside img_url; nothing here chooses between them, which is left to
             * the caller.
             */
            private String img_url_dark;
            /**
             * An int, so a medal whose flag was never set reads 0 and so counts as not earned; no
             * value other than 0 is given a meaning here.
             */
            private int is_get;

            public String getMedal_name() {
                return medal_name;
            }

            public void setMedal_name(String medal_name) {
                this.medal_name = medal_name;
            }

            public String getMedal_intro() {
                return medal_intro;
            }

            public void setMedal_intro(String medal_intro) {
                this.medal_intro = medal_intro;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getImg_url_dark() {
                return img_url_dark;
            }

            public void setImg_url_dark(String img_url_dark) {
                this.img_url_dark = img_url_dark;
            }

            public int getIs_get() {
                return is_get;
            }

            public void setIs_get(int is_get) {
                this.is_get = is_get;
            }
        }
    }
}
