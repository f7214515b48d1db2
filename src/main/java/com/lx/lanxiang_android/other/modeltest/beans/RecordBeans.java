/*
 * One saved answer from the user's record of a paper. It links a question id to the question's
 * type and the answer that was given.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

/**
 * One answer of the user's record of a paper: the question, its type and the answer given.
 */
public class RecordBeans {

    private String question_id;
    private String type;
    /**
     * The answer is kept as one string whatever the question type, so its form depends on the
     * type.
     */
    private String answer;

    public String getQuestion_id() {
        return question_id;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
