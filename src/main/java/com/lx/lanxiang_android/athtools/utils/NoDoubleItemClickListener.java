/*
 * A list item click listener that drops repeated taps. Subclasses put their handling in the
 * abstract method of the same name, which runs only for taps that get through the time check in
 * onItemClick.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.view.View;
import android.widget.AdapterView;

/** An item click that ignores a second tap within MIN_CLICK_DELAY_TIME of the last one. */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first tap always passes. It is kept per listener, so each list throttles
     * on its own.
     */
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        // The comparison is strict: a tap exactly 1000 ms after the last accepted one is still
        // dropped. A dropped tap does not move lastClickTime.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            NoDoubleItemClickListener(parent, view, position, id);
        }
    }

    public abstract void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id);
}
