/*
 * Fixed row of seven equally wide labels showing the day-of-month numbers of the week that
 * contains the construction time. It is built once and does not refresh.
 */
package com.lx.lanxiang_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

/** The days of the current week, Monday first, in one row. */
public class WeekCalendar extends LinearLayout {
    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // withDayOfWeek(1) moves to Monday of the same ISO week, so on a Sunday it goes back six
        // days.
        DateTime monday = new DateTime().withDayOfWeek(1);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            // Pattern "d" gives the day number without padding, for example 5 rather than 05.
            day.setText(monday.plusDays(i).toString("d"));
            // Width 0 with weight 1 gives each of the seven labels an equal share of the row.
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
