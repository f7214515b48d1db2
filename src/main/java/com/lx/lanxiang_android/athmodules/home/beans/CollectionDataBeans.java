/*
 * Holds one saved question as the server sends it: number, type, stem, options A to F, answer and
 * analysis. Stem, options and analysis are lists of TitleBeans parts rather than plain text, so a
 * screen draws them part by part. It implements Serializable so a question can travel in an Intent
 * extra or Bundle; this works only if TitleBeans is Serializable too, or writing throws
 * NotSerializableException.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;
import java.io.Serializable;
import java.util.List;

/**
 * One favourite (or wrong) question: number, type, stem, options A to F, answer and analysis.
 */
public class CollectionDataBeans implements Serializable {

    private String id;
    /**
     * Question type as text; screens compare it as a string.
     */
    private String type;
    /**
     * The question's number in its set, kept as text.
     */
    private String orders;
    /**
     * Stem as an ordered list of parts.
     */
    private List<TitleBeans> title;
    /**
     * Option A as parts; item_b to item_f follow the same form for options B to F.
     */
    private List<TitleBeans> item_a;
    private List<TitleBeans> item_b;
    private List<TitleBeans> item_c;
    private List<TitleBeans> item_d;
    private List<TitleBeans> item_e;
    private List<TitleBeans> item_f;
    /**
     * The correct answer as one string, compared with the user's choice by the screens that use
     * it.
     */
    private String answer;
    /**
     * Analysis as a list of parts, beside the two rich_analysis forms below.
     */
    private List<TitleBeans> analysis;
    /**
     * Analysis as a single string rather than parts.
     */
    private String rich_analysis;
    /**
     * Reference to a file holding the analysis, kept as a string.
     */
    private String rich_analysis_file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public List<TitleBeans> getTitle() {
        return title;
    }

    public void setTitle(List<TitleBeans> title) {
        this.title = title;
    }

    public List<TitleBeans> getItem_a() {
        return item_a;
    }

    public void setItem_a(List<TitleBeans> item_a) {
        this.item_a = item_a;
    }

    public List<TitleBeans> getItem_b() {
        return item_b;
    }

    public void setItem_b(List<TitleBeans> item_b) {
        this.item_b = item_b;
    }

    public List<TitleBeans> getItem_c() {
        return item_c;
    }

    public void setItem_c(List<TitleBeans> item_c) {
        this.item_c = item_c;
    }

    public List<TitleBeans> getItem_d() {
        return item_d;
    }

    public void setItem_d(List<TitleBeans> item_d) {
        this.item_d = item_d;
    }

    public List<TitleBeans> getItem_e() {
        return item_e;
    }

    public void setItem_e(List<TitleBeans> item_e) {
        this.item_e = item_e;
    }

    public List<TitleBeans> getItem_f() {
        return item_f;
    }

    public void setItem_f(List<TitleBeans> item_f) {
        this.item_f = item_f;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<TitleBeans> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<TitleBeans> analysis) {
        this.analysis = analysis;
    }

    public String getRich_analysis() {
        return rich_analysis;
    }

    public void setRich_analysis(String rich_analysis) {
        this.rich_analysis = rich_analysis;
    }

    public String getRich_analysis_file() {
        return rich_analysis_file;
    }

    public void setRich_analysis_file(String rich_analysis_file) {
        this.rich_analysis_file = rich_analysis_file;
    }
}
