/*
 * Draws a filled triangle over the top-right half of the view, then the text rotated onto it;
 * setText stores the text and triggers a redraw.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A corner badge: a coloured triangle in the top right with a short text turned along its edge. */
public class SuperscriptView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public SuperscriptView(Context context) {
        this(context, null);
    }

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0xF5, 0x5A, 0x2C));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(CharSequence text) {
        // null becomes an empty string, so onDraw always has a string to draw.
        this.text = text == null ? "" : text.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The triangle runs from the top-left corner along the top edge and down the right edge,
        // so its long side is the diagonal from top-left to bottom-right.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, fill);
        canvas.save();
        // Turning 45 degrees clockwise around the text's anchor lines the text up with that
        // diagonal; the anchor, 60% across and 40% down, lies above the diagonal and so inside the
        // triangle.
        canvas.rotate(45, w * 0.6f, h * 0.4f);
        canvas.drawText(text, w * 0.6f, h * 0.4f, textPaint);
        canvas.restore();
    }
}
