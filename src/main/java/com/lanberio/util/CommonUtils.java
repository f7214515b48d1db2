/*
 * Collects stateless helpers for dp/px conversion, screen size, clock strings, a device-info JSON
 * string, a GLES check, choosing a host from a resolved IP list, and turning drawing point maps
 * into smoothed Android Paths. getDrawPoints and getPath work as a pair. The first sorts numeric
 * string keys and pairs consecutive values into points. The second draws cubic curves through
 * those points in a 640x480 space scaled to the given size. stringTime2long depends on
 * valiDateTimeWithLongFormat and throws on text that is not HH:MM:SS.
 */
package com.lanberio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanberio.bean.DrawPointBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 工具类
 */

public class CommonUtils {
    /**
     * 像素转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. 301 px at
        // density 2.0 gives 150.5 + 0.5, so 151.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // A null context yields 0 instead of an exception; the density read below does not affect
        // the result.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int height = displayMetrics.heightPixels;
        return height;
    }

    /**
     * 获取系统当前时间 yyyy-MM-dd
     *
     * @return
     */
    public static String getCurrentDayTime() {
        Date nowDate = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDate.format(nowDate);
        return dateString;
    }

    /**
     * 获取本机相关信息
     *
     * @return
     */
    public static String getDevInfo() {
        long time = System.currentTimeMillis();
        String mtype = Build.MODEL; // 手机型号
        String version = Build.VERSION.RELEASE;//Android版本
        String mtyb = Build.BRAND;//手机厂商
        JSONObject json = new JSONObject();
        try {
            String ua = "sys=" + mtyb + "_" + mtype + "_" + version + ",sdkversion=dp_2.8.1.4";
            json.put("ua", ua);
            String mic = "specker";
            json.put("mic", mic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public static boolean getOrientation(Context context) {
        //获取是否是横向还是竖向
        int orientation = context.getResources().getConfiguration().orientation;
        // Only portrait gives true; landscape and undefined orientation both give false.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }

    public static String long2TimeString(long time) {
        // Negative durations print as 00:00:00, and hours wrap at 24, so 90,061,000 ms (25 h 1 min
        // 1 s) prints as 01:01:01.
        if (time < 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0);
        }
        long second = time / 1000 % 60;
        long minute = time / 1000 / 60 % 60;
        long hour = time / 1000 / 60 / 60 % 24;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    public static String long2DateString(long time) {
        Date date = new Date(time);
        // Formats the epoch time in the device's default time zone on a 24-hour clock.
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String dateString = simpleDate.format(date);
        return dateString;
    }

    /**
     * 字符串时间转long
     */
    public static long stringTime2long(String timeStr) {
        // For example, "01:30:05" gives (3600 + 1800 + 5) * 1000 = 5,405,000; the largest accepted
        // text, 99:59:59, gives 359,999,000, which fits in an int.
        if (valiDateTimeWithLongFormat(timeStr)) {
            String[] time = timeStr.split(":");
            int timeLong = (Integer.parseInt(time[0]) * 60 * 60 + Integer.parseInt(time[1])
                    * 60 + Integer.parseInt(time[2])) * 1000;
            return timeLong;
        } else {
            throw new RuntimeException("你传入的课程时间格式不对");
        }
    }

    /**
     * 时间格式校验 00:00:00
     *
     * @param str_time
     * @return
     */
    private static boolean valiDateTimeWithLongFormat(String str_time) {
        if (TextUtils.isEmpty(str_time)) {//校验为空
            return false;
        }
        // Hours may be 00 to 99, while minutes and seconds must be 00 to 59; matches() needs the
        // whole string to fit, so surrounding spaces fail.
        Pattern p = Pattern.compile("[0-9][0-9]:[0-5][0-9]:[0-5][0-9]");
        Matcher m = p.matcher(str_time);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean detectOpenGLES20(Context mContext) {
        ActivityManager am =
                (ActivityManager) mContext.getSystemService(
                        Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means GLES 2.0
        // or newer.
        return (info.reqGlEsVersion >= 0x20000);
    }

    /*
     * http经过dns解析出来的ip的处理方法
     */
    public static String switchServer(String curHost, List<String> array, int nIp) {
        // A null or empty list keeps curHost, and a single entry is used whatever nIp is.
        // Otherwise nIp wraps modulo the size, so with 3 entries nIp 4 picks index 1.
        String ret = curHost;
        if (array != null && array.size() > 0) {
            if (array.size() == 1) {
                ret = array.get(0);
            } else {
                if (nIp >= array.size()) {
                    nIp = nIp % array.size();
                }
                ret = array.get(nIp);
            }
        }
        return ret;
    }

    /*
     * http经过dns解析出来的ip的处理方法
     */
    public static String switchServer2(String curHost, List<String> array, int nIp) {
        // Picks the host by exactly the same rules as switchServer.
        String ret = curHost;
        if (array != null && array.size() > 0) {
            if (array.size() == 1) {
                ret = array.get(0);
            } else {
                if (nIp >= array.size()) {
                    nIp = nIp % array.size();
                }
                ret = array.get(nIp);
            }
        }
        return ret;
    }


    /***
     * 通过json格式，从而获取里面的坐标
     */
    public static ArrayList<DrawPointBean> getDrawPoints(HashMap<String, String> str) {
        // A null map returns null, while an odd key count returns an empty list.
        if (str == null) {
            return null;
        }
        ArrayList<DrawPointBean> drawList = new ArrayList<>();//用于储存图形
        List<String> keys = new ArrayList<>();
        keys.addAll(str.keySet());//获取所有的键
        if (keys.size() % 2 != 0) {
            return drawList;
        }

        //排序
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                // Sorts keys as numbers so "10" comes after "9"; a key that is not an integer
                // makes parseInt throw.
                return Integer.parseInt(s) - Integer.parseInt(t1);
            }
        });
        int size = keys.size();
        // Each consecutive sorted key pair becomes one point, e.g. keys 0..3 with values 10, 20,
        // 30, 40 give (10,20) and (30,40).
        for (int i = 0; i < size; i = i + 2) {//循环得到坐标，并将坐标保存起来
            float dx = Float.valueOf(str.get(keys.get(i)));//值
            float dy = Float.valueOf(str.get(keys.get(i + 1)));
            DrawPointBean bean = new DrawPointBean(dx, dy);
            drawList.add(bean);
        }
        return drawList;
    }

    /****经过三次贝塞尔的计算，得到path
     * @param widthSize 屏幕的宽度
     * @param heightSize  屏幕的高度
     * @return
     */
    public static Path getPath(Path lastLine, final List<DrawPointBean> linepath, float widthSize, float heightSize) {
        // A null or empty list returns lastLine untouched; otherwise segments are appended to the
        // caller's Path.
        if (linepath == null || linepath.size() <= 0) {
            return lastLine;
        }
        int pointsNum = linepath.size();
        DrawPointBean constrolPoint1 = linepath.get(0);
        // Point coordinates are in a 640x480 space and scaled to widthSize and heightSize, e.g. x
        // = 320 on a 1280-wide view becomes 640.
        lastLine.moveTo(constrolPoint1.drawX * widthSize / 640, constrolPoint1.drawY * heightSize / 480);
        int tempi = -1;
        DrawPointBean controlPoint2 = constrolPoint1;
        for (int ii = 1; ii < pointsNum; ii++) {
            DrawPointBean currentControl = null;
            if (tempi != ii) {
                currentControl = linepath.get(ii);
            }
            int nextPointIndex;
            // At the last point next equals current, so the curve's end tangent uses only the
            // previous point.
            if ((ii + 1) < linepath.size()) {
                nextPointIndex = ii + 1;
            } else {
                nextPointIndex = ii;
            }
            DrawPointBean nextControlPoint = linepath.get(nextPointIndex);

            // The first control point moves the previous point by 0.2 of the chord from two points
            // back to the current one. The second moves the current point back by 0.2 of the chord
            // from the previous to the next point. For (0,0), (100,0), (200,100), the first
            // segment gets controls (20,0) and (60,-20).
            float controlX1 = controlPoint2.drawX + (currentControl.drawX - constrolPoint1.drawX) * 0.2f;
            float controlY1 = controlPoint2.drawY + (currentControl.drawY - constrolPoint1.drawY) * 0.2f;
            float controlX2 = (currentControl.drawX - (nextControlPoint.drawX - controlPoint2.drawX) * 0.2f);
            float controlY2 = (currentControl.drawY - (nextControlPoint.drawY - controlPoint2.drawY) * 0.2f);
            float endX = currentControl.drawX;
            float endY = currentControl.drawY;

            lastLine.cubicTo(controlX1 * widthSize / 640, controlY1 * heightSize / 480,
                    controlX2 * widthSize / 640, controlY2 * heightSize / 480,
                    endX * widthSize / 640, endY * heightSize / 480);
            // Slides the window forward so the next segment uses the previous and current points
            // as its two back points.
            constrolPoint1 = controlPoint2;
            controlPoint2 = currentControl;
        }
        return lastLine;
    }
}
