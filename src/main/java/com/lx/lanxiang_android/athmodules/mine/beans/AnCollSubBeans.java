/*
 * Carries one item as eighteen flat string fields: two type codes, title and content with their
 * URLs, an analysis with its URL, two weights, four counters, two time values, a qaol_id and a
 * content preview. The same eighteen fields appear inside AnswerDetailsBeans.DataBean, which adds
 * three more. The two classes share no supertype, so a field added to one is not added to the
 * other.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class AnCollSubBeans {

    /**
     * Both type fields are strings, so code that checks them must use equals rather than ==.
     */
    private String item_type;
    private String question_type;
    private String id;
    private String title;
    private String content;
    private String content_url;
    private String analysis;
    private String analysis_url;
    /**
     * Weights are stored as text, so sorting by them needs numeric parsing; compared as strings,
     * "10" sorts before "9".
     */
    private String hot_weight;
    private String manual_weight;
    /**
     * This counter and the three after it are strings. Changing one locally means parsing it,
     * adding, and writing it back, and Integer.parseInt throws NumberFormatException on a null or
     * non-numeric value.
     */
    private String view_count;
    private String praise_count;
    /**
     * The spelling coment_count is used in the field and in both accessors, getComent_count and
     * setComent_count; search for that spelling when tracing uses.
     */
    private String coment_count;
    private String fav_count;
    /**
     * Both time values are kept as raw strings; no format is imposed or checked here.
     */
    private String static_time;
    private String update_time;
    private String qaol_id;
    private String content_preview;

    /**
     * Every getter in this class returns the stored value unchanged, so any field that was never
     * set reads as null.
     */
    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnalysis_url() {
        return analysis_url;
    }

    public void setAnalysis_url(String analysis_url) {
        this.analysis_url = analysis_url;
    }

    public String getHot_weight() {
        return hot_weight;
    }

    public void setHot_weight(String hot_weight) {
        this.hot_weight = hot_weight;
    }

    public String getManual_weight() {
        return manual_weight;
    }

    public void setManual_weight(String manual_weight) {
        this.manual_weight = manual_weight;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getComent_count() {
        return coment_count;
    }

    public void setComent_count(String coment_count) {
        this.coment_count = coment_count;
    }

    public String getFav_count() {
        return fav_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public String getStatic_time() {
        return static_time;
    }

    public void setStatic_time(String static_time) {
        this.static_time = static_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getQaol_id() {
        return qaol_id;
    }

    public void setQaol_id(String qaol_id) {
        this.qaol_id = qaol_id;
    }

    public String getContent_preview() {
        return content_preview;
    }

    public void setContent_preview(String content_preview) {
        this.content_preview = content_preview;
    }
}
