/*
 * Groups the image lists of one question by slot: the stem plus options A to F, using the same
 * slot names as QuestionListBeans and ItemListBeans. The class declares Serializable, so writing
 * it also writes its ImgBeans elements, which must then be serializable too. A slot with no
 * pictures set stays null rather than holding an empty list.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of a question: of its stem and of options A to F.
 */
public class QuestionImgBeans implements Serializable {

    /**
     * Each slot is independent of the others; a question can have pictures in its stem and none in
     * any option, or the reverse.
     */
    private List<ImgBeans> title;
    private List<ImgBeans> item_a;
    private List<ImgBeans> item_b;
    private List<ImgBeans> item_c;
    private List<ImgBeans> item_d;
    private List<ImgBeans> item_e;
    private List<ImgBeans> item_f;

    public List<ImgBeans> getTitle() {
        return title;
    }

    public List<ImgBeans> getItem_a() {
        return item_a;
    }

    public List<ImgBeans> getItem_b() {
        return item_b;
    }

    public List<ImgBeans> getItem_c() {
        return item_c;
    }

    public List<ImgBeans> getItem_d() {
        return item_d;
    }

    public List<ImgBeans> getItem_e() {
        return item_e;
    }

    public List<ImgBeans> getItem_f() {
        return item_f;
    }

    public void setTitle(List<ImgBeans> title) {
        this.title = title;
    }

    public void setItem_a(List<ImgBeans> item_a) {
        this.item_a = item_a;
    }

    public void setItem_b(List<ImgBeans> item_b) {
        this.item_b = item_b;
    }

    public void setItem_c(List<ImgBeans> item_c) {
        this.item_c = item_c;
    }

    public void setItem_d(List<ImgBeans> item_d) {
        this.item_d = item_d;
    }

    public void setItem_e(List<ImgBeans> item_e) {
        this.item_e = item_e;
    }

    public void setItem_f(List<ImgBeans> item_f) {
        this.item_f = item_f;
    }
}
