/*
 * Describes one piece of content with three Strings: a type, a source address src and an optional
 * poster.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** One part of a rich text: its type and source. */
public class NotbackTitleBeans {

    private String type;
    private String src;
    /**
     * Stays null for parts that never set one, so display code must allow for that.
     */
    private String poster;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
