// Stand-in for Huawei HMS's helper com.huawei.hms.activity.a_2, which no registry serves:
// MainActivity uses it to let the window draw into the display cutout.
package com.huawei.hms.activity;

import android.view.WindowManager;

public class a_2 {
    /** Sets the window's display-cutout mode (a WindowManager.LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value). */
    public static void a(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
