/*
 * Identifies a knowledge point by three Strings: its id, a type and a type_string.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** A knowledge point's id and kind. */
public class NotBackItemBeans {

    private String id;
    private String type;
    /**
     * Stored apart from type; nothing here keeps the two in step, so each can be set on its own.
     */
    private String type_string;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_string() {
        return type_string;
    }

    public void setType_string(String type_string) {
        this.type_string = type_string;
    }
}
