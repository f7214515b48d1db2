/*
 * Holds one delivery address as seven Strings: contact, phone, an area id, province, city,
 * district and street line; no field is required, checked or joined here, so each value is null
 * until its setter runs.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * The delivery address of a textbook order.
 */
public class LogisAddressBeans {
    private String contact_name;
    private String contact_number;
    /**
     * Kept apart from the three place-name fields below; nothing here keeps it in step with them,
     * so setting one leaves the others as they were.
     */
    private String area_id;
    private String postprovince;
    private String postcity;
    private String postdist;
    /**
     * To show a whole address a caller joins the parts itself, e.g. province, city, district and
     * this line in that order, skipping any that are null.
     */
    private String postaddress;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getPostprovince() {
        return postprovince;
    }

    public void setPostprovince(String postprovince) {
        this.postprovince = postprovince;
    }

    public String getPostcity() {
        return postcity;
    }

    public void setPostcity(String postcity) {
        this.postcity = postcity;
    }

    public String getPostdist() {
        return postdist;
    }

    public void setPostdist(String postdist) {
        this.postdist = postdist;
    }

    public String getPostaddress() {
        return postaddress;
    }

    public void setPostaddress(String postaddress) {
        this.postaddress = postaddress;
    }
}
