// Stand-in for CornerLabelView (com.github.czy1121.view), which no registry serves:
// a corner ribbon that shows one label text over a coloured triangle.
package com.github.czy1121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CornerLabelView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private String text1 = "";

    public CornerLabelView(Context context) {
        this(context, null);
    }

    /**
     * The attrs are not read here: the fill colour, the white text and the top-left corner are
     * fixed. The real CornerLabelView takes its colours, a second text and the corner position
     * from XML attributes.
     */
    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText1(String text) {
        text1 = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        triangle.reset();
        triangle.moveTo(0, 0);
        triangle.lineTo(w, 0);
        triangle.lineTo(0, h);
        triangle.close();
        canvas.drawPath(triangle, fill);
        canvas.save();
        canvas.rotate(-45, w / 3f, h / 3f);
        canvas.drawText(text1, w / 3f, h / 3f, textPaint);
        canvas.restore();
    }
}
