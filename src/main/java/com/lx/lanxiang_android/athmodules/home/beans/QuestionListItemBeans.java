/*
 * Holds only the header of a composite question: its id, type, int orders and stem pieces. Its
 * sub-questions are handled separately as ItemListBeans, whose pid refers to this id. Like its
 * sibling beans it is Serializable, which needs its TitleBeans elements to be serializable as
 * well.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;

import java.io.Serializable;
import java.util.List;

/**
 * A composite (material) question: its number, type and stem; its sub-questions stay in the
 * JSON under item_list.
 */
public class QuestionListItemBeans implements Serializable {

    private String id;
    private String type;
    private int orders;
    private List<TitleBeans> title;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getOrders() {
        return orders;
    }

    public List<TitleBeans> getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setTitle(List<TitleBeans> title) {
        this.title = title;
    }
}
