/*
 * A flat holder of six string fields. It has no status, message or nested data, so it is built per
 * element of a list rather than from a whole response.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * One favourite knowledge point (a JSON object of the favourites list).
 */
public class CollPointBeans {
    /**
     * id and fav_id are separate strings. Nothing here links one to the other, so each caller must
     * choose the right one for its lookup.
     */
    private String id;
    private String fav_id;
    private String source_module_id;
    /**
     * type and type_string sit side by side with no check that they agree. Either may be null.
     */
    private String type;
    private String type_string;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getSource_module_id() {
        return source_module_id;
    }

    public void setSource_module_id(String source_module_id) {
        this.source_module_id = source_module_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
