/*
 * Immutable value passed to GetViewHelper.getDayView that describes one month-grid cell. The date,
 * the neighbouring-month flag and the selection flag are all fixed when the cell is drawn.
 */
package com.lx.lanxiang_android.view.mouth;

import org.joda.time.DateTime;

/** One cell of a month page: its date, whether it belongs to a neighbouring month, whether it is selected. */
public class Day {
    private final DateTime dateTime;
    /**
     * True for leading or trailing cells that belong to the month before or after the page's
     * month.
     */
    private final boolean otherMonth;
    private final boolean select;

    public Day(DateTime dateTime, boolean otherMonth, boolean select) {
        this.dateTime = dateTime;
        this.otherMonth = otherMonth;
        this.select = select;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public boolean isOtherMonth() {
        return otherMonth;
    }

    public boolean isSelect() {
        return select;
    }
}
