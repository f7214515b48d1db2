/*
 * Question-and-answer entry that pairs an id and a long timestamp with the question and, in
 * answerInfo, the reply. QACallback hands lists of these to its listeners.
 */
package com.lanberio.bean;

public class QABean {
    public String id;
    public long ts;
    public QuestionInfo questionInfo;
    public AnswerInfo answerInfo;

    /**
     * A non-static inner class, so each instance can only be created through an enclosing QABean.
     */
    public class QuestionInfo{
        public String uid;
        public String username;
        public String role;
        public String msg;
        public String msgId;
        public String type;
        public String timestamp;
    }

    public class AnswerInfo{
        public String uid;
        public String role;
        public String msg;
        public String username;
    }
}
