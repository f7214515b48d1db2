/*
 * A ViewPager whose swipe paging is off until setSlide(true) is called; the flag is read by the
 * touch-interception override, so it can be switched at any time.
 */
package com.lx.lanxiang_android.athmodules.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlide extends ViewPager {
    //true为Viewpager可以滑动
    private boolean isSlide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning the flag instead of ViewPager's own drag detection means that, with false, the
        // pager never takes a drag away from its child views.
        return isSlide;
    }

    /**
     * true  ViewPager可以滑动 false  ViewPager不可滑动
     */
    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }
}
