/*
 * A ViewPager page transformer that scales and fades each page by how far it is from the centre.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages beside the current one shrink and fade as they slide away. */
public class LoopTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and ±1 for its neighbours. Clamping to 1 keeps pages
        // further off at the minimum. For example, 0.5 gives scale 0.95 and alpha 0.75, and 2
        // gives 0.9 and 0.5.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
