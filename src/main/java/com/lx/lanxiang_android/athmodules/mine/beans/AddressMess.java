/*
 * Holds one postal contact record as seven mutable string fields with paired getters and setters.
 * Nothing validates or links the fields, so a caller may read any of them as null or empty.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class AddressMess {

    /**
     * This is the only field whose getter guards against null. getAddressId turns an unset value
     * into an empty string, while every other getter here returns null unchanged.
     */
    private String addressId;
    private String contact_name;
    private String contact_number;
    private String postaddress;
    private String postcity;
    private String postdist;
    private String postprovince;

    /**
     * Callers can compare or concatenate the result without a null check. The cost is that an
     * empty id and a never-set id look the same to them.
     */
    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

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

    public String getPostaddress() {
        return postaddress;
    }

    public void setPostaddress(String postaddress) {
        this.postaddress = postaddress;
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

    public String getPostprovince() {
        return postprovince;
    }

    public void setPostprovince(String postprovince) {
        this.postprovince = postprovince;
    }

}
