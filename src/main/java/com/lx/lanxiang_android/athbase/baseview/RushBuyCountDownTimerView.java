/*
 * Keeps the remaining seconds and a Runnable that reposts itself on the main thread's Handler.
 * addTime changes the count and the text at once, start begins the ticking, and each tick
 * reschedules itself a second later until the count reaches zero. Detaching from the window
 * removes the pending tick.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** Counts a group buy's remaining time down each second as HH:mm:ss, stopping at 00:00:00. */
public class RushBuyCountDownTimerView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    /**
     * Guards start, so a second call does not post another tick and double the speed.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guarded so the count never goes below zero.
            if (seconds > 0) {
                seconds--;
            }
            show();
            if (seconds > 0) {
                // Each second is timed from the end of the previous tick, because the Runnable
                // posts itself again from inside run.
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        super(context);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds seconds to the time left; a negative sum counts as none left. */
    public void addTime(int add) {
        // Added time shows at once; while the timer runs, the next tick counts down from the new
        // total. After the timer has stopped, start must be called again.
        seconds = Math.max(0, seconds + add);
        show();
    }

    public void start() {
        if (!running && seconds > 0) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void show() {
        // 3725 seconds shows 01:02:05; from 100 hours upward the hour field has more than two
        // digits.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so it does not run after the view is gone; the remaining
        // seconds are kept, and start resumes the countdown.
        handler.removeCallbacks(tick);
        running = false;
    }
}
