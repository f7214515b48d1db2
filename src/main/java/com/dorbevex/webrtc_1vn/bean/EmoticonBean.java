/*
 * Plain holder for one emoticon; callers set its public fields directly.
 */
package com.dorbevex.webrtc_1vn.bean;

/**
 * One emoticon of the chat input: a drawable, or an image path, or the delete key.
 */
public class EmoticonBean {
    public int emoticonImgId;
    public String emoticonImgPath;
    public boolean isDel;
}
