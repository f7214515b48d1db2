/*
 * Pairs a province label with an area-code string, both kept as plain Strings with getters and
 * setters.
 */
package com.lx.lanxiang_android.other.login.beans;

public class ProvinceBeans {
    private String item;//省份
    private String coding_area;//地区编码

    public String getCoding_area() {
        return coding_area;
    }

    public String getItem() {
        return item;
    }

    public void setCoding_area(String coding_area) {
        this.coding_area = coding_area;
    }

    public void setItem(String item) {
        this.item = item;
    }


}
