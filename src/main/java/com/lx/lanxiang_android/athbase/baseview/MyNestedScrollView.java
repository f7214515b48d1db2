/*
 * Adds only the three standard view constructors, so it can be inflated from XML and scrolls
 * exactly as NestedScrollView does.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The scrolling area of a question; its height is set by the screen as the analysis panel is dragged. */
public class MyNestedScrollView extends NestedScrollView {
    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
