/*
 * Drawable whose image is filled in after creation: it draws the bitmap at its bounds' top-left,
 * then an optional drawable on top, and draws nothing while both are null.
 */
package com.lx.lanxiang_android.other.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class URLDrawable extends BitmapDrawable {
    public Bitmap bitmap;
    private Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, getPaint());
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }

    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
