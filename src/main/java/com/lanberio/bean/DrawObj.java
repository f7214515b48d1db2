/*
 * Immutable pairing of a colour and a drawable item; obj is untyped, so a reader must check
 * whether it is a stroke or a text before casting.
 */
package com.lanberio.bean;

/**
 * One whiteboard item in its colour: a stroke (list of points) or a text.
 */
public class DrawObj {
    private final int color;
    private final Object obj;

    public DrawObj(int color, Object obj) {
        this.color = color;
        this.obj = obj;
    }

    public int getColor() {
        return color;
    }

    public Object getObj() {
        return obj;
    }
}
