/*
 * Passes each finished student stroke, as its list of points, for sending into the room.
 */
package com.lanberio.callback;

import com.lanberio.bean.DrawPointBean;

import java.util.ArrayList;

/**
 * Strokes the student draws on the whiteboard, to be sent into the room.
 */
public interface ClientCallback {
    void publicDrawLineMsg(ArrayList<DrawPointBean> list);
}
