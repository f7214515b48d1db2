/*
 * Holds a response whose data is a flat list of comments. Replies are not nested objects. A reply
 * points to another comment through its pid, so a caller building threads matches pid against
 * other comments' id values. Every field, the ids included, is a string, so these matches need
 * equals rather than ==. The list stays null when the response had none.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * Comments on one Q&A item; pid is "0" for a comment that replies to nobody.
 */
public class AnswerCommentBeans {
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
        private List<CommentsBean> comments;

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public static class CommentsBean {
            /**
             * A string id. A reply whose pid is "12" belongs under the comment whose id equals
             * "12" by string comparison.
             */
            private String id;
            /**
             * pid holds the same kind of string as id. Nothing here checks that a matching comment
             * is in the list, so a pid can point outside the received page.
             */
            private String pid;
            private String nickname;
            /**
             * Kept next to nickname as a separate string. Nothing ties it to the comment that pid
             * points to.
             */
            private String pnickname;
            private String content;
            /**
             * A plain string with no parsing here, so the caller handles any format.
             */
            private String add_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPnickname() {
                return pnickname;
            }

            public void setPnickname(String pnickname) {
                this.pnickname = pnickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
