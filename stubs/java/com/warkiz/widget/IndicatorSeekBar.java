// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget), which no registry serves:
// a seek bar over [min, max] (0..100 at first) that holds its progress, moves it with the user's
// touch, and tells its listener of every change.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are not read here, whereas the library takes min, max and progress from them.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        thumb.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        this.min = Math.min(min, max);
        update(progress, false, false);
    }

    public void setMax(float max) {
        this.max = Math.max(max, min);
        update(progress, false, false);
    }

    public void setProgress(float progress) {
        update(progress, false, true);
    }

    public float getProgress() {
        return progress;
    }

    /** Clamps to [min, max]; the listener hears of a change, and of every setProgress call. */
    private void update(float value, boolean fromUser, boolean always) {
        float clamped = Math.max(min, Math.min(max, value));
        boolean changed = clamped != progress;
        progress = clamped;
        invalidate();
        if (listener != null && (changed || always)) {
            listener.onSeeking(new SeekParams(Math.round(progress), fromUser));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        float fraction = Math.max(0, Math.min(1, event.getX() / getWidth()));
        update(min + Math.round(fraction * (max - min)), true, false);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }

    /**
     * Draws only a track and a thumb, whereas the library also draws ticks and the progress
     * indicator.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, track);
        float x = max > min ? (progress - min) / (max - min) * getWidth() : 0;
        canvas.drawCircle(x, y, getHeight() / 3f, thumb);
    }
}
