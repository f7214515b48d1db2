/*
 * Callback for a change of the displayed month, giving the numeric year and month together with a
 * DateTime.
 */
package com.lx.lanxiang_android.view.mouth;

import org.joda.time.DateTime;

public interface OnMonthChangeListener {
    /** The month shown changed to year/month; dateTime is a day of it. */
    void onMonthChanged(int year, int month, DateTime dateTime);
}
