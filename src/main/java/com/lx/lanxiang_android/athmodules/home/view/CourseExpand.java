/*
 * An ExpandableListView that never intercepts touches, so gestures stay with its child rows.
 */
package com.lx.lanxiang_android.athmodules.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class CourseExpand extends ExpandableListView {
    public CourseExpand(Context context) {
        super(context);
    }

    public CourseExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseExpand(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With false the list never takes a gesture away from a child partway through. Events that
        // no child consumes still reach the list's own onTouchEvent.
        return false;
    }
}
