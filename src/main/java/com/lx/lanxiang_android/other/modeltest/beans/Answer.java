/*
 * Plain holder for one paper's answer record: nine text fields with matching accessors, plus a
 * nested AnswersBean for single question entries. Answer stores answers as one string and holds no
 * AnswersBean, so the two types are filled and read independently by their callers. Every field is
 * null until its setter runs, and no value is parsed or checked.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

public class Answer {

    private String answers;
    private String begin_time;
    private String did_count;
    private String duration;
    private String error_count;
    private String last_item_orders;
    private String last_orders;
    private String paper_id;
    /**
     * The accessor names follow this field name exactly, so renaming it means renaming
     * getRitht_count and setRitht_count at every call site.
     */
    private String ritht_count;

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getDid_count() {
        return did_count;
    }

    public void setDid_count(String did_count) {
        this.did_count = did_count;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getError_count() {
        return error_count;
    }

    public void setError_count(String error_count) {
        this.error_count = error_count;
    }

    public String getLast_item_orders() {
        return last_item_orders;
    }

    public void setLast_item_orders(String last_item_orders) {
        this.last_item_orders = last_item_orders;
    }

    public String getLast_orders() {
        return last_orders;
    }

    public void setLast_orders(String last_orders) {
        this.last_orders = last_orders;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getRitht_count() {
        return ritht_count;
    }

    public void setRitht_count(String ritht_count) {
        this.ritht_count = ritht_count;
    }

    /**
     * Static nested type, so it can be created without an Answer instance. Only answer,
     * question_id and type have accessors here; duration and orders are declared but have no
     * getter or setter.
     */
    public static class AnswersBean {

        private String answer;
        private String duration;
        private String orders;
        private String question_id;
        private String type;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
