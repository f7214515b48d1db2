/*
 * Callback that receives a single DateTime, the date chosen by a selection.
 */
package com.lx.lanxiang_android.view.mouth;

import org.joda.time.DateTime;

public interface OnDateSelectListener {
    void onDateSelect(DateTime dateTime);
}
