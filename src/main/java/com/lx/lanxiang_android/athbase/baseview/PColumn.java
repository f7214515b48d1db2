/*
 * Scales one bar to value/max and fills it from the bottom edge; setData takes both numbers at
 * once and redraws.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** One bar of a bar chart: filled from the bottom to value/max of its height, in mPaint's colour. */
public class PColumn extends View {
    /**
     * Public so the owner can change the bar's colour directly; the change shows at the next
     * redraw.
     */
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;
    private int max;

    public PColumn(Context context) {
        this(context, null);
    }

    public PColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x2B, 0x7C, 0xF6));
    }

    public void setData(int value, int max) {
        this.value = value;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A max of 0 or less draws nothing, which also avoids dividing by zero.
        if (max <= 0) {
            return;
        }
        // The fill fraction is capped at 1: value 30 of max 120 fills the bottom quarter, and any
        // value above max fills the whole height.
        float top = getHeight() * (1f - Math.min(1f, (float) value / max));
        canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
    }
}
