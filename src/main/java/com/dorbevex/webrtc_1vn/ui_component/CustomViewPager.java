/*
 * ViewPager subclass with only the two standard constructors, so it behaves exactly like
 * ViewPager; the attribute constructor lets layouts inflate it.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the chat, question-and-answer and question-card pages of a room.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
