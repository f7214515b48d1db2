/*
 * Compares dates by calendar day: two DateTimes match when their yyyyMMdd renderings are equal,
 * and isToday compares against the current moment.
 */
package com.lx.lanxiang_android.view.utils;

import org.joda.time.DateTime;

public class CalendarUtil {

    public static boolean isSameDay(DateTime day1, DateTime day2) {
        String ds1 = day1.toString("yyyyMMdd");
        String ds2 = day2.toString("yyyyMMdd");
        return ds1.equals(ds2);
    }

    public static boolean isSameDayString(String today2, String today) {
        return today2.equals(today);
    }

    public static boolean isToday(DateTime day) {
        return isSameDay(day, new DateTime());
    }
}
