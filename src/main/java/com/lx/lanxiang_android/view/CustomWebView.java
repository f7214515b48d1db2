/*
 * WebView subclass measured to the full height of its content rather than the height it is
 * offered, so it can sit inside a scrolling parent and let that parent scroll.
 */
package com.lx.lanxiang_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view that shows all its content and leaves scrolling to the page around it. */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with that size lets the view take its whole content height.
        // The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
