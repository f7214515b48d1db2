/*
 * Formats the current time or a millisecond timestamp as text, using a caller-chosen
 * SimpleDateFormat pattern and the Chinese locale.
 */
package com.dorbevex.webrtc_1vn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {
    public final static String PATTERN_Year_Month_Day_HH_MM = "yyyy-MM-dd HH:mm";
    public final static String PATTERN_Year_Month_Day_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public final static String PATTERN_HH_MM_SS = "HH:mm:ss";
    /**
     * "D" is the day of the year, e.g. 1 February gives "32".
     */
    public final static String PATTERN_DAY_IN_YEAR = "D";

    /**
     * 获取当前时间（格式）
     */
    public static String getNowTime(String pattern) {
        Date date = new Date();
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return sDateFormat.format(date);
    }


    /**
     * 根据时间戳 转换 成固定格式
     */
    public static String getTime2Date(String pattern, long timestamp) {
        SimpleDateFormat date = new SimpleDateFormat(pattern, Locale.CHINA);
        // DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
        return date.format(timestamp);
    }
}
