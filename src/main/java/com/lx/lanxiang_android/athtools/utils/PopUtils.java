package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Lowers the transparency of the activity's own window, which makes the screen behind a pop-up
 * look dimmed.
 */
public class PopUtils {
    /** Dims the screen behind a pop-up: 1 is none, smaller is darker. */
    public static void bgAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The value holds until it is set again, so the screen stays dim until bgAlpha is called
        // with 1f.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
