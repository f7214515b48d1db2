/*
 * Adds nothing to CustomCircleProgressBar: both constructors pass straight to the parent, so all
 * drawing comes from there.
 */
package com.lx.lanxiang_android.athmodules.mycourse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lx.lanxiang_android.athbase.baseview.CustomCircleProgressBar;

/** How much of a lesson has been watched, as a ring (the app's circular progress bar). */
public class CircularProgressView extends CustomCircleProgressBar {

    public CircularProgressView(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one layout inflation calls, so XML use needs it.
     */
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
