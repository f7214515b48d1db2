/*
 * Converts between the server's time forms and display text. Every moment formatter goes through
 * format, which first reads its input as Unix seconds. When that fails, format reads the input as
 * date text through getTimestamps and formats the seconds that gives. The duration helpers do
 * plain integer arithmetic on seconds, and the day helpers compare Date objects through the
 * default Calendar.
 */
package com.lx.lanxiang_android.athtools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Times as the server sends them: moments as Unix seconds in strings, or as
 * "yyyy-MM-dd HH:mm:ss" text; durations as seconds or "HH:mm:ss". The format methods take either
 * form and give display text in China's time zone; a value that can't be read gives "".
 */
public class TimerUtils {
    public static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat is built on every call, so no instance of that class is shared
     * between threads.
     */
    private static String format(String seconds, String pattern) {
        try {
            // Seconds times 1000 gives the milliseconds Date expects; for example "60" is one
            // minute after the epoch.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException | NullPointerException e) {
            // Fallback for text that is not a number, including null: it is parsed into seconds
            // and then formatted by a second call, which succeeds on the numeric text; "0" means
            // every pattern failed, and the result is "".
            String text = getTimestamps(seconds);
            return text.equals("0") ? "" : format(text, pattern);
        }
    }

    /** Now, in Unix seconds. */
    public static String getTime() {
        // Integer division drops the milliseconds, so 1500 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as Unix seconds; "0" when it can't be read. */
    public static String getTimestamps(String text) {
        // FULL is tried first because parse stops at the end of the pattern and ignores any text
        // left over; with "yyyy-MM-dd" first, a full time stamp would parse and silently lose its
        // hours. Text with only HH:mm fails FULL and falls to the second pattern.
        for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000L);
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return "0";
    }

    /** Seconds as "yyyy-MM-dd HH:mm:ss", the form getTimestamps reads back. */
    public static String getSealingTime2(String seconds) {
        return format(seconds, FULL);
    }

    /**
     * getDate, getDate3 and getDateTime4 give the same "yyyy.MM.dd" text; likewise getHour and
     * getStrhour, getDate2 and getStrTime3, getDateDay and getMondate, and getDateTime2 and
     * getStrTime2 are pairs.
     */
    public static String getDate(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    public static String getDate2(String seconds) {
        return format(seconds, "MM月dd日 HH:mm");
    }

    public static String getDate3(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    public static String getDateDay(String seconds) {
        return format(seconds, "MM月dd日");
    }

    public static String getDateYear(String seconds) {
        return format(seconds, "yyyy年MM月dd日");
    }

    public static String getDateTime(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    public static String getDateTime2(String seconds) {
        return format(seconds, "yyyy.MM.dd HH:mm");
    }

    public static String getDateTime3(String seconds) {
        return format(seconds, "MM-dd");
    }

    public static String getDateTime4(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    public static String getHour(String seconds) {
        return format(seconds, "HH:mm");
    }

    public static String getStrhour(String seconds) {
        return format(seconds, "HH:mm");
    }

    public static String getStrTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String getStrTime2(String seconds) {
        return format(seconds, "yyyy.MM.dd HH:mm");
    }

    public static String getStrTime3(String seconds) {
        return format(seconds, "MM月dd日 HH:mm");
    }

    public static String getMondate(String seconds) {
        return format(seconds, "MM月dd日");
    }

    /** A duration in seconds as "HH:mm:ss", e.g. 70 gives "00:01:10". */
    public static String secToTime(int seconds) {
        // 3725 gives 1 hour, 125 % 60... that is, 3725 % 3600 = 125, so 2 minutes and 5 seconds,
        // "01:02:05"; hours aren't capped, so 360000 gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds (as text) as "HH:mm:ss". */
    public static String gethours(String seconds) {
        try {
            return secToTime(Integer.parseInt(seconds.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            // Null or non-numeric text gives zero time rather than an error.
            return "00:00:00";
        }
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatTimeS(long seconds) {
        // Minutes aren't capped at 59: 3661 gives "61:01".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A duration as "X分Y秒", e.g. 75 gives "1分15秒". */
    public static String ToTime(int seconds) {
        // Minutes are uncapped here too: 3600 gives "60分0秒".
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** "HH:mm:ss" or "mm:ss" as seconds, e.g. "00:01:10" gives 70. */
    public static long formatTurnHour(String time) {
        long seconds = 0;
        // Each part multiplies the total by 60 before adding, so "1:02:03" gives 1, then 62, then
        // 3723; a single part such as "90" gives 90. Null or non-numeric parts throw, and
        // formatTurnSecond catches that.
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /** As formatTurnHour, 0 when the text can't be read. */
    public static int formatTurnSecond(String time) {
        try {
            // The cast keeps only the low 32 bits of totals above Integer.MAX_VALUE.
            return (int) formatTurnHour(time);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** As formatTurnSecond, in text. */
    public static String getTimes(String time) {
        return String.valueOf(formatTurnSecond(time));
    }

    /** "yyyy-MM-dd" as a Date; now when it can't be read. */
    public static Date date_to_timemillies(String date) {
        try {
            // parse ignores trailing text, so a full time stamp also parses, to midnight of its
            // day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** Calendar days from first to second, negative when second is earlier. */
    public static int differentDays(Date first, Date second) {
        // Both ends are cut to midnight first, so 23:00 on one day to 01:00 on the next counts as
        // 1 day; the difference in ms is then divided by a day's length and truncated.
        return (int) ((startOfDay(second) - startOfDay(first)) / (24L * 3600 * 1000));
    }

    /**
     * Uses the default time zone, through Calendar.getInstance.
     */
    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whole days from start to end, rounded up. */
    public static int getGapCount(Date start, Date end) {
        long millis = end.getTime() - start.getTime();
        // Any part of a day counts as a whole one: 25 hours gives 2, and exactly 48 hours gives 2;
        // dividing by a double keeps the fraction for ceil.
        return (int) Math.ceil(millis / (24 * 3600 * 1000.0));
    }

    /** The span from start to end split into "Day", "Hour", "Minute" and "Second". */
    public static Map<String, Double> timesBetween(Date start, Date end) {
        // A negative span is clamped to 0, so every field is 0 when end is before start.
        long seconds = Math.max(0, (end.getTime() - start.getTime()) / 1000L);
        Map<String, Double> map = new HashMap<>();
        // 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second; the values are whole
        // numbers stored as Double.
        map.put("Day", (double) (seconds / 86400));
        map.put("Hour", (double) (seconds % 86400 / 3600));
        map.put("Minute", (double) (seconds % 3600 / 60));
        map.put("Second", (double) (seconds % 60));
        return map;
    }
}
