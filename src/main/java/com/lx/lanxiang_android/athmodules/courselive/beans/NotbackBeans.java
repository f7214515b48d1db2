/*
 * Holds one question: title, answer and analysis as Strings, and its options in an OptionBean.
 * OptionBean declares no members of its own, so everything it holds comes from StorageBeans, the
 * only reason for the import.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
/** A knowledge-point question with its options. */
public class NotbackBeans {

    private String title;
    /**
     * A String, so checking a choice against it is a text comparison.
     */
    private String answer;
    private String analysis;
    /**
     * Null until setOption runs, so code that shows the options must check it first.
     */
    private OptionBean option;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public OptionBean getOption() {
        return option;
    }

    public void setOption(OptionBean option) {
        this.option = option;
    }

    /** The options A to F, as a stored question holds them. */
    public static class OptionBean extends StorageBeans {

    }
}
