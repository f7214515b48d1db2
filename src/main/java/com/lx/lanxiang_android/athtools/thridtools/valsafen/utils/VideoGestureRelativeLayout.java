/*
 * A RelativeLayout with only the two standard constructors, so it can be built in code or inflated
 * from XML; it adds no behaviour.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout over a video on which the player screens take their drag gestures.
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    public VideoGestureRelativeLayout(Context context) {
        super(context);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
