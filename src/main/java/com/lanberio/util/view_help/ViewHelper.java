package com.lanberio.util.view_help;

import android.view.View;

/**
 * Moves a view without changing its layout.
 */
public class ViewHelper {
    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }
}
