/*
 * A RelativeLayout whose children act as pages with one page shown at a time: switcherChildByindex
 * shows one child and hides the rest, and getFirstShowChild reports which index is visible.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class UISwitcher extends RelativeLayout {
    public UISwitcher(Context context) {
        this(context, null);
    }

    public UISwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UISwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getFirstShowChild() {
        int len = getChildCount();
        // The scan runs from the last child down, so it returns the highest visible index, or 0
        // when none is visible.
        for (int i = len - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) return i;
        }
        return 0;
    }

    public void switcherChildByindex(int index) {
        int number = getChildCount();
        // With fewer than two children the call does nothing.
        if (number < 2) return;
        for (int i = 0; i < number; i++) {
            getChildAt(i).setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
    }


}
