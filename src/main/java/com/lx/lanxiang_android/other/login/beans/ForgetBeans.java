/*
 * Holds a phone number; its getter returns an empty string instead of null.
 */
package com.lx.lanxiang_android.other.login.beans;

public class ForgetBeans {
    private String phone;
    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
