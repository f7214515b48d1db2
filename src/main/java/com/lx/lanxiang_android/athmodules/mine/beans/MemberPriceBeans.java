/*
 * Holds one VIP plan offer as five Strings: the price, the earlier price, a validity value with
 * its display name, and a card tag.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * One VIP plan price, in cents.
 */
public class MemberPriceBeans {
    /**
     * A String of cents, so "1990" must be parsed to 1990 and divided by 100 to show 19.90; a
     * decimal string here would make an integer parse throw.
     */
    private String vip_price;
    private String ori_vip_price;
    /**
     * vaild_time holds the raw value and vaild_time_name the text to show; nothing here keeps the
     * two in step.
     */
    private String vaild_time;
    private String vaild_time_name;
    private String card_tag;

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getOri_vip_price() {
        return ori_vip_price;
    }

    public void setOri_vip_price(String ori_vip_price) {
        this.ori_vip_price = ori_vip_price;
    }

    public String getVaild_time() {
        return vaild_time;
    }

    public void setVaild_time(String vaild_time) {
        this.vaild_time = vaild_time;
    }

    public String getVaild_time_name() {
        return vaild_time_name;
    }

    public void setVaild_time_name(String vaild_time_name) {
        this.vaild_time_name = vaild_time_name;
    }

    public String getCard_tag() {
        return card_tag;
    }

    public void setCard_tag(String card_tag) {
        this.card_tag = card_tag;
    }
}
