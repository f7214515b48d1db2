/*
 * Changes only the light-status-bar bit of the decor view's flags, so any other system UI flags
 * already set are kept. Passing dark as true sets the bit, which gives dark icons; false clears
 * it.
 */
package com.lx.lanxiang_android.athmodules.home.view;

import android.app.Activity;
import android.view.View;

/**
 * Status bar icon colour on Flyme: dark icons over a light bar, or light icons.
 */
public class StatusbarColorUtils {
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
