/*
 * Pairs a title with a list of ChildData, filled through either constructor or the setters.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

public class CourseGroupBeans {
    private String title;
    private List<ChildData> childDataList;

    public CourseGroupBeans() {
    }

    public List<ChildData> getChildDataList() {
        return childDataList;
    }

    public String getTitle() {
        return title;
    }

    public void setChildDataList(List<ChildData> childDataList) {
        this.childDataList = childDataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CourseGroupBeans(String title, List<ChildData> childDataList) {
        this.title = title;
        // Stores the caller's list by reference, so later changes to that list show through here.
        this.childDataList = childDataList;
    }
}
