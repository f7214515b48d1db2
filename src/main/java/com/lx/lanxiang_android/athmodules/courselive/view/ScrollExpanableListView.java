/*
 * Turns a (group, child) pair into a row of the list and selects that row, so a caller can jump to
 * a lesson inside a chapter.
 */
package com.lx.lanxiang_android.athmodules.courselive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** An expandable list that can jump to a child row of a group. */
public class ScrollExpanableListView extends ExpandableListView {

    public ScrollExpanableListView(Context context) {
        super(context);
    }

    public ScrollExpanableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls so that child childPosition of group groupPosition is the first row shown. */
    public void scroll(int groupPosition, int childPosition) {
        // The packed position holds group and child in one long. getFlatListPosition turns it into
        // the index among the rows now shown, which is the index setSelection expects.
        int flat = getFlatListPosition(getPackedPositionForChild(groupPosition, childPosition));
        setSelection(flat);
    }
}
