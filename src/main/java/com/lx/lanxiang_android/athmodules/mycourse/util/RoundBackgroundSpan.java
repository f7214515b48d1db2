/*
 * Draws a span of text as a rounded tag: getSize measures the text and stores the width in mSize,
 * and draw uses that stored width for the rounded rectangle, then paints the text inside it.
 * Because draw reads mSize, it relies on getSize having run first for the same text, which the
 * text layout does before drawing. With isLine the tag is an outline with its text drawn by a
 * separate Paint; otherwise the shared paint fills the rectangle and then draws the text.
 */
package com.lx.lanxiang_android.athmodules.mycourse.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class RoundBackgroundSpan extends ReplacementSpan {
    private int mRadius;//背景边角的弧度
    private int mBgColor;//背景的颜色
    private int mSize;//该span的大小
    private int mDrawTextColor;//文字的颜色
    private int mDrawTextSize;//文字的字体大小
    /**
     * Padding in pixels on each side of the text; getSize adds it twice to the width and draw
     * starts the text this far in.
     */
    private int mSpace;
    private final boolean isLine ;
    public RoundBackgroundSpan( int mBgColor, int mDrawTextColor, int mDrawTextSize, int mRadius,int mSpace,boolean isLine) {
        this.mBgColor = mBgColor;
        this.mDrawTextColor = mDrawTextColor;
        this.mDrawTextSize = mDrawTextSize;
        this.mRadius = mRadius;
        this.mSpace = mSpace;
        this.isLine = isLine;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The shared paint's color and size are saved here and put back at the end so the
        // following text draws with them.
        int color = paint.getColor();
        float textSize = paint.getTextSize();

        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 设置是否使用抖动效果
        paint.setTypeface(Typeface.DEFAULT); // 使用默认字体

        paint.setColor(mBgColor);
        if (isLine){
            paint.setStyle(Paint.Style.STROKE);// 描边模式
            paint.setStrokeWidth(2);//描边线宽
        }

        if (isLine){
            // The outline box is shifted 3 px right, and the text below adds the same 3 px so it
            // stays inside the box.
            RectF rectF = new RectF(x + 3, y + paint.ascent(), x + 3+mSize, y + paint.descent());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

            float textHeight = paint.descent() - paint.ascent();
            Paint p = new Paint();
            p.setColor(mBgColor);
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(mDrawTextSize);
            p.setColor(mDrawTextColor);
            float textOffsetY = (textHeight - (p.descent() - p.ascent())) / 4;

            p.setAntiAlias(true);
            p.setDither(true);
            canvas.drawText(text, start, end, x + mSpace + 3, y - textOffsetY, p);
        }else {
            RectF rectF = new RectF(x, y + paint.ascent(), x+mSize, y + paint.descent());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
            float textHeight = paint.descent() - paint.ascent();
            paint.setTextSize(mDrawTextSize);
            paint.setColor(mDrawTextColor);
            float textOffsetY = (textHeight - (paint.descent() - paint.ascent())) / 4;
            canvas.drawText(text, start, end, mSpace + x, y - textOffsetY, paint);
        }

        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textSize = paint.getTextSize();
        // The width is measured at 13dp whatever mDrawTextSize is, and the caller's size is
        // restored right after.
        paint.setTextSize(DensityUtil.dp2px(13)); // dp 转 px
        // Text measuring 52 px with mSpace 8 gives mSize 52 + 16 = 68.
        mSize = (int) (paint.measureText(text, start, end) + mSpace*2); // 计算文字长度
        paint.setTextSize(textSize);
        return mSize;
    }

}
