/*
 * Builds a horizontal strip of equal-width text tabs that mirror a ViewPager's adapter.
 * setViewPager creates one tab per page, titled by getPageTitle, and registers this view as the
 * pager's page listener. Tapping a tab goes through setCurrentTab to move the pager, and
 * onPageSelected keeps the highlight in step when the user swipes. Both paths end in select, which
 * recolours every tab.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of a ViewPager, titled by the adapter; a tapped tab opens its page and the tab
 * of the shown page is selected.
 */
public class CusSlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    public CusSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CusSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the tabs from the pager's adapter; call it again after the pages change.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps repeated setViewPager calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter there are no tabs, and the loop never touches the null adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // Zero width with weight 1 splits the strip equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights the page already shown, because no page-selected event fires for it.
        select(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        // Taps before a pager is set, and indexes outside the tabs, do nothing.
        if (viewPager != null && index >= 0 && index < getChildCount()) {
            viewPager.setCurrentItem(index);
            // The tab is also selected directly, because setCurrentItem on the page already shown
            // raises no onPageSelected.
            select(index);
        }
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            // Every child is recoloured and cast to TextView, so an index outside the tabs leaves
            // none highlighted.
            tab.setTextColor(i == index ? Color.parseColor("#f5862d") : Color.parseColor("#9b9b9b"));
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    /**
     * Scroll progress is not tracked; only the final page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
