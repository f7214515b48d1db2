/*
 * One question set as parsed from JSON. Each question carries its number, its stem as a list of
 * rich-text parts, and its sub-questions.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;

import java.util.List;

/**
 * A question set whose questions are a list; each has its number, stem and sub-questions.
 */
public class QuestionBeans {

    private List<QuestionListBean> question_list;

    public List<QuestionListBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionListBean> question_list) {
        this.question_list = question_list;
    }

    public static class QuestionListBean {

        /**
         * Question number kept as text, in the same form as the reply gives it.
         */
        private String orders;
        /**
         * Stem parts in display order; each part is a piece of text, a line break or a media
         * element.
         */
        private List<TitleBeans> title;
        /**
         * Sub-questions of this question, or null when the reply has none.
         */
        private List<ItemListBeans> item_list;

        public String getOrders() {
            return orders;
        }

        public List<TitleBeans> getTitle() {
            return title;
        }

        public List<ItemListBeans> getItem_list() {
            return item_list;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        public void setTitle(List<TitleBeans> title) {
            this.title = title;
        }

        public void setItem_list(List<ItemListBeans> item_list) {
            this.item_list = item_list;
        }
    }
}
