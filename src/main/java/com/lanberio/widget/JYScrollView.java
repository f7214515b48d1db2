/*
 * ScrollView that ignores the width it is offered and forces both dimensions to exact sizes taken
 * from the parent's height.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class JYScrollView extends ScrollView  {
    /**
     * Last specs computed in onMeasure; both always carry EXACTLY mode, whatever mode the parent
     * passed.
     */
    private int heightSpec;
    private int widthSpec;
    public JYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        return MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
    }

    private int measureWidth(int widthMeasureSpec) {
        // Example: a size of 300 gives an exact width of 400. The arithmetic is integer, so 301
        // gives 401.
        int specSize = MeasureSpec.getSize(widthMeasureSpec) * 4 / 3;
        return MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
    }

    // The width is derived from the height to keep a 4:3 aspect ratio.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightSpec = measureHeight(heightMeasureSpec);
        widthSpec = measureWidth(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);

    }

}
