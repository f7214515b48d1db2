package com.lanberio.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels for an orientation, and dp to pixels.
 */
public class ScreentUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen's width when held in the given orientation (the short side in portrait).
     */
    public static int getScreenWidth(Context context, boolean portrait) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return portrait ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenHeight(Context context, boolean portrait) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return portrait ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
    }
}
