/*
 * Both setters clamp their input and request a redraw. onDraw works out the arc sweep and the
 * percentage from the clamped progress and maxProgress on every draw, so nothing is cached between
 * draws.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as progress goes from 0 to the maximum, the percentage in its middle. */
public class CustomCircleProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring is 6dp thick at any screen density; the text is 16sp, so it follows the user's
        // font scale.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        bar.setStrokeCap(Paint.Cap.ROUND);
        bar.setColor(Color.rgb(0x2B, 0x7C, 0xF6));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at 1 or more, so the divisions in onDraw never divide by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped between 0 and the current maximum: with a maximum of 100, setProgress(150) draws
        // a full ring at 100%.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke, which is centred on the oval's edge,
        // inside the view.
        float half = track.getStrokeWidth() / 2;
        RectF oval = new RectF(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, track);
        // A start angle of -90 begins at twelve o'clock; progress 25 of 100 sweeps 90 degrees, a
        // clockwise quarter circle.
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, bar);
        // Integer division rounds down, so 2 of 3 shows 66%. Subtracting half of descent plus
        // ascent centres the text vertically on the middle.
        canvas.drawText(progress * 100 / maxProgress + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
