/*
 * A FrameLayout holding a default indeterminate ProgressBar in its centre, hidden at first.
 * showLoading switches between VISIBLE and GONE, so while hidden the spinner takes no space.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The spinner over a video view while its stream is loading.
 */
public class DBYLoading extends FrameLayout {

    public DBYLoading(Context context) {
        this(context, null);
    }

    public DBYLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Stays hidden until showLoading(true).
        setVisibility(GONE);
    }

    public void showLoading(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
