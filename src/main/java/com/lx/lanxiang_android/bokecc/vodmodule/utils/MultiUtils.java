/*
 * Two small static helpers for the video players: the largest of three ints, and a marquee
 * description in JSON built from the user name saved in SPUtils.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.utils;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the CC players.
 */
public class MultiUtils {

    /** The largest of three values. */
    public static int getMaxValue(int a, int b, int c) {
        // Nesting two Math.max calls compares all three values, and ties return that shared value.
        return Math.max(a, Math.max(b, c));
    }

    /**
     * The marquee a downloaded video plays with: the viewer's account runs across the picture,
     * as text, in the format of the CC marquee (text, color, fontSize).
     */
    public static String getMarqueeData() {
        try {
            // Builds a fresh object on each call with the text, colour and size keys and
            // serialises it; nothing is cached between calls.
            return new JSONObject().put("text", new SPUtils(APP.context).getUserName())
                    .put("color", "#ffffff").put("fontSize", 14).toString();
        } catch (JSONException e) {
            // Callers get an empty string instead of an exception if the JSON cannot be built.
            return "";
        }
    }
}
