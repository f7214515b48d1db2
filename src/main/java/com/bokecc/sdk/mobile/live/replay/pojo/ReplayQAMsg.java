/*
 * Pairs one replay question with its answers. Instances are filled either from JSON by
 * setQuestionMsg and setAnswerMsg, or in bulk by toReplayQAMsgList. The bulk converter builds a
 * set sorted by question time and id and leaves out private answers. The nested message classes
 * have only package-private constructors, so outside code gets them only from here.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * A question of a replay with its public answers; replay questions are ordered by time, then id.
 */
public class ReplayQAMsg {

    /** The question itself. */
    public static class ReplayQuestionMsg {
        private final String questionId;
        private final String content;
        private final String questionUserId;
        private final String questionUserName;
        private final int time;

        ReplayQuestionMsg(String questionId, String content, String questionUserId, String questionUserName, int time) {
            this.questionId = questionId;
            this.content = content;
            this.questionUserId = questionUserId;
            this.questionUserName = questionUserName;
            this.time = time;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        public String getQuestionUserId() {
            return questionUserId;
        }

        public String getQuestionUserName() {
            return questionUserName;
        }

        public int getTime() {
            return time;
        }
    }

    /** One answer. */
    public static class ReplayAnswerMsg {
        private final String content;
        private final String answerUserName;
        private final String answerUserRole;
        private final int time;

        ReplayAnswerMsg(String content, String answerUserName, String answerUserRole, int time) {
            this.content = content;
            this.answerUserName = answerUserName;
            this.answerUserRole = answerUserRole;
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public String getAnswerUserName() {
            return answerUserName;
        }

        public String getAnswerUserRole() {
            return answerUserRole;
        }

        public int getTime() {
            return time;
        }
    }

    /**
     * Null until setQuestionMsg or the converter fills it, and it must be set before the instance
     * is compared, since the comparator reads it directly.
     */
    private ReplayQuestionMsg questionMsg;
    private final List<ReplayAnswerMsg> answers = new ArrayList<>();

    public void setQuestionMsg(JSONObject json) {
        // The question id comes from the "encryptId" key. Missing keys give "" and 0.
        questionMsg = new ReplayQuestionMsg(json.optString("encryptId"), json.optString("content"),
                json.optString("questionUserId"), json.optString("questionUserName"), json.optInt("time"));
    }

    public void setAnswerMsg(JSONObject json) {
        // Each call appends another answer. Calling setQuestionMsg again replaces the question but
        // keeps the answers.
        answers.add(new ReplayAnswerMsg(json.optString("content"), json.optString("answerUserName"),
                json.optString("answerUserRole"), json.optInt("time")));
    }

    public static TreeSet<ReplayQAMsg> toReplayQAMsgList(ArrayList<ReplayStaticQAMsg> list) {
        TreeSet<ReplayQAMsg> result = new TreeSet<>(new Comparator<ReplayQAMsg>() {
            @Override
            public int compare(ReplayQAMsg a, ReplayQAMsg b) {
                int byTime = Integer.compare(a.questionMsg.time, b.questionMsg.time);
                // Ties on time fall back to the question id: at second 30, ids "q2" and "q1" sort
                // with "q1" first. A later question with equal time and id counts as a duplicate,
                // so add drops it along with its answers.
                return byTime != 0 ? byTime : a.questionMsg.questionId.compareTo(b.questionMsg.questionId);
            }
        });
        for (ReplayStaticQAMsg msg : list) {
            ReplayQAMsg qa = new ReplayQAMsg();
            // A null encryptId becomes "" so the comparator never calls compareTo on null.
            qa.questionMsg = new ReplayQuestionMsg(msg.encryptId == null ? "" : msg.encryptId, msg.content,
                    msg.questionUserId, msg.questionUserName, msg.time);
            if (msg.answers != null) {
                for (ReplayStaticQAMsg.Answer answer : msg.answers) {
                    // Only an answer marked exactly 1 is private and dropped. A 0 or any other
                    // value is kept, in the given order.
                    if (answer.isPrivate != 1) {
                        qa.answers.add(new ReplayAnswerMsg(answer.content, answer.answerUserName,
                                answer.answerUserRole, answer.time));
                    }
                }
            }
            result.add(qa);
        }
        return result;
    }

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return questionMsg;
    }

    public List<ReplayAnswerMsg> getReplayAnswerMsgs() {
        // Returns the live list, so the caller's changes show up in this message.
        return answers;
    }
}
