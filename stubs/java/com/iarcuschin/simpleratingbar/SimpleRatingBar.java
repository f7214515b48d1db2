// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), which no registry serves:
// five stars (drawn as dots); touching the n-th sets the rating to n, which getRating() gives back.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        off.setColor(Color.LTGRAY);
    }

    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        // Ratings here are always whole stars from 1 to 5, and attrs are ignored. The real
        // SimpleRatingBar reads the star count and step size from XML and can give fractional
        // ratings.
        int star = (int) (event.getX() * STARS / getWidth()) + 1;
        rating = Math.max(1, Math.min(STARS, star));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float radius = Math.min(cell, getHeight()) / 2.5f;
        for (int i = 0; i < STARS; i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, i < rating ? on : off);
        }
    }
}
