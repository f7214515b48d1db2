// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget), which no registry serves:
// what a progress change hands to OnSeekChangeListener.onSeeking.
package com.warkiz.widget;

public class SeekParams {
    /** The new progress, rounded to a whole number. */
    public int progress;
    /** True when the user's touch made the change. */
    public boolean fromUser;

    SeekParams(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
