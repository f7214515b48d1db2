/*
 * One serialisable piece of rich text. A list of these, taken in order, renders a stem, an option
 * or an analysis, and the type decides which other fields matter.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

import java.io.Serializable;

/**
 * One part of a question's rich text (stem, option or analysis): type is "txt", "br", "img" or
 * "video"; text parts carry content, pictures carry src and their size in pixels.
 */
public class TitleBeans implements Serializable {

    private String type;
    /**
     * Set for text parts; other part types can leave it null.
     */
    private String content;
    private String src;
    /**
     * For pictures, width and height give the size in pixels. They stay 0 for parts that do not
     * set them.
     */
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
