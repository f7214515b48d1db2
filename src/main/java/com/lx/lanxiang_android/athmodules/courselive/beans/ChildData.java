/*
 * Pairs a title with an optional list of ThirdData items. The no-argument and title-only
 * constructors leave the list null, so readers must check it before iterating.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

public class ChildData {
    private String title;
    private List<ThirdData> thirdDataList;

    public ChildData() {
    }

    public List<ThirdData> getThirdDataList() {
        return thirdDataList;
    }

    public void setThirdDataList(List<ThirdData> thirdDataList) {
        this.thirdDataList = thirdDataList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChildData(String title) {
        this.title = title;
    }

    public ChildData(String title, List<ThirdData> thirdDataList) {
        this.title = title;
        this.thirdDataList = thirdDataList;
    }
}
