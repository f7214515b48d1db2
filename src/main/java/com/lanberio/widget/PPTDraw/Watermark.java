package com.lanberio.widget.PPTDraw;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The watermark text that moves over the whiteboard: its text, paint, position, and how long it
 * stays at one place (ms).
 */
public class Watermark {
    public String waterContent;
    public Paint weatermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float CurrentWaterX;
    public float CurrentWaterY;
    public long difftime;

    public Watermark() {
        weatermarkPaint.setColor(Color.argb(80, 128, 128, 128));
        weatermarkPaint.setTextSize(30f);
    }

    public int getContentWidth() {
        return (int) weatermarkPaint.measureText(waterContent == null ? "" : waterContent);
    }

    public int getContentHeight() {
        Rect bounds = new Rect();
        String text = waterContent == null ? "" : waterContent;
        weatermarkPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
