/*
 * Overrides measurement so the list is never cut short by its parent's height and instead reports
 * the full height of all its rows. This only works inside a parent that scrolls, because this list
 * then has nothing left to scroll.
 */
package com.lx.lanxiang_android.athmodules.courselive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** An expandable list nested in another list: it takes the full height of its rows. */
public class CustExpListview extends ExpandableListView {

    public CustExpListview(Context context) {
        super(context);
    }

    public CustExpListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. Height becomes AT_MOST with Integer.MAX_VALUE
        // >> 2, which is 536870911, the largest size that fits beside the two mode bits in a spec.
        // The list therefore measures every row instead of the parent's bound.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
