/*
 * Draws a section header over the list after the rows are drawn, and only when the adapter is a
 * SectionPinAdapter. The header view is cached in pinned, along with the position it was built
 * for, and rebuilt only when the section changes. When the next section's header reaches the top,
 * the pinned one is shifted up so the new one seems to push it out.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list that keeps the header of the section on screen pinned at its top. */
public class SectionPinListView extends ListView {
    private View pinned;
    private int pinnedPosition = -1;

    public SectionPinListView(Context context) {
        super(context);
    }

    public SectionPinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionPinListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first, so the header drawn afterwards covers the top row.
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionPinAdapter) || adapter.getCount() == 0) {
            return;
        }
        SectionPinAdapter sections = (SectionPinAdapter) adapter;
        int section = getFirstVisiblePosition();
        // Walks back from the first visible row to the nearest header; if no row at or above it is
        // a header, nothing is pinned.
        while (section >= 0 && !sections.isSection(section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinned == null) {
            // The previous header view is passed as convertView so the adapter can reuse it.
            pinned = sections.getView(section, pinnedPosition < 0 ? null : pinned, this);
            pinnedPosition = section;
            // The header is never added to the list as a child, so it is measured and laid out by
            // hand at the list's width.
            pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
        }
        int offset = 0;
        int next = getFirstVisiblePosition() + 1;
        if (next < sections.getCount() && sections.isSection(next) && getChildCount() > 1) {
            // When the row after the top one is a header, the pinned one moves up by their
            // overlap: a 40px header with the next header's top at 25px gives an offset of -15.
            // The offset is never above 0, so the header is never pushed down.
            offset = Math.min(0, getChildAt(1).getTop() - pinned.getMeasuredHeight());
        }
        // save and restore keep the translation from shifting anything drawn after the header.
        canvas.save();
        canvas.translate(0, offset);
        pinned.draw(canvas);
        canvas.restore();
    }
}
