/*
 * Marks a view as sticky by its Boolean tag and reports the default sticky type, 11.
 */
package com.lx.lanxiang_android.athmodules.home.view;

import android.view.View;

public class ExampleStickyView implements StickyView {
    @Override
    public boolean isStickyView(View view) {
        // A null tag throws NullPointerException on unboxing, and a non-Boolean tag throws
        // ClassCastException.
        return (Boolean) view.getTag();
    }

    @Override
    public int getStickViewType() {
        return 11;
    }
}
