/*
 * Abstract RelativeLayout base that keeps the constructing context and an orientation flag, which
 * starts as portrait, for subclasses to read.
 */
package com.dorbevex.webrtc_1vn.ui_component.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the chat keyboard layouts: keeps its context and the screen orientation.
 */
public abstract class SoftListenLayout extends RelativeLayout {
    public Context context;
    public boolean portrait = true;

    public SoftListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Only stores the flag; nothing is re-laid out here.
     */
    public void changeByOrientation(boolean portrait) {
        this.portrait = portrait;
    }
}
