/*
 * Hit-testing helper that compares a raw screen touch point with a view's bounds on screen.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.view.View;

public class SystemUtils {

    /**
     * Whether a raw (screen) touch point falls inside the view as it lies on screen.
     */
    public static boolean isTouchPointInView(View view, float rawX, float rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Uses screen coordinates to match raw MotionEvent values, not coordinates relative to the
        // parent.
        view.getLocationOnScreen(location);
        // Edges are inclusive: a view at x 100 with width 50 accepts raw x from 100 through 150.
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }
}
