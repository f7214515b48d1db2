/*
 * Serializable holder for one picture's address and its pixel size, so it can be passed along with
 * other serialised question data.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

import java.io.Serializable;

/**
 * The picture of one part of a question's rich text: its address and size in pixels.
 */
public class ImgBeans implements Serializable {

    private String src;
    /**
     * Width and height stay 0 when the reply omits them, so code that computes a layout ratio from
     * them must handle zero.
     */
    private int width;
    private int height;

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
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
