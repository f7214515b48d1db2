/*
 * Holds one parsed answer: status and message on top, then data wrapping a list of reviews. Each
 * review has the reviewer's nickname and head image, the text, a score, a reply and a time.
 * fastjson matches JSON keys to the getter and setter names, so renaming a field or its accessors
 * breaks the mapping for that key. Every review field is text, including comment_score, so a
 * caller that needs a number must parse it.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** A page of a teacher's reviews (api/course/getTeacherCommentList). */
public class AllEvaluateBean {

    /**
     * Keeps Java's default 0 when the key is missing, which is the same value the screens in this
     * package test for success.
     */
    private int status;
    private String message;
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
         * Null when the answer has no list key, not an empty list, so callers iterating it must
         * check it first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String user_nickname;
            private String headimgurl;
            private String content;
            private String comment_score;
            /**
             * Null for a review whose entry has no reply key.
             */
            private String reply_content;
            private String update_time;

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getComment_score() {
                return comment_score;
            }

            public void setComment_score(String comment_score) {
                this.comment_score = comment_score;
            }

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }
        }
    }
}
