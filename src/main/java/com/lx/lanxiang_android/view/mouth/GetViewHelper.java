/*
 * Callback that draws every cell of MonthCalendar, so the calendar fixes only the grid shape and
 * the dates.
 */
package com.lx.lanxiang_android.view.mouth;

import android.view.View;
import android.view.ViewGroup;

/** Makes the cells of MonthCalendar: one per day, and one per weekday name in the header. */
public interface GetViewHelper {
    /**
     * position runs from 0 to 41, counted from the grid's first Monday, and convertView may be an
     * earlier cell that can be reused.
     */
    View getDayView(int position, View convertView, ViewGroup parent, Day day);

    View getWeekView(int position, View convertView, ViewGroup parent, String week);
}
