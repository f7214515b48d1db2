/*
 * Turns off swiping between pages: while result is false, both touch handlers return false without
 * calling ViewPager, so drags never move pages, while setCurrentItem still changes pages from
 * code.
 */
package com.lx.lanxiang_android.athmodules.mycourse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewpager extends ViewPager {

    private static final String TAG = "MyViewPager";


    /**
     * Gate read by both touch handlers; nothing in this class assigns it, so it keeps its starting
     * value of false.
     */
    private boolean result = false;
    public MyViewpager(Context context) {
        super(context);
    }

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //result 为 true 时才可以左右切换，否则不处理触摸事件
        if (result){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (result){
            return super.onTouchEvent(ev);
        }
        return false;
    }

}
