/*
 * Maps a course row's room type to a play-mode constant and, for the "10" type, extracts a
 * download address from the row's JSON offline field; one shared instance serves both calls.
 */
package com.lx.lanxiang_android.athmodules.courselive.util;

import android.text.TextUtils;

import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;

import org.json.JSONObject;

public class CourseTypeUtils {

    private static CourseTypeUtils instance;

    static {
        instance = new CourseTypeUtils();
    }

    public static CourseTypeUtils getInstance() {
        return instance;
    }

    public int getCourseType(MyCourseSubBeans.DataBean dataBean) {
        String course_type = dataBean.getRoom_type();
        // Room types "10" and "11" have their own play modes, and every other value falls back to
        // PLAYMODEDB.
        switch (course_type) {
            case "10":
                return Constants.PLAYMODECCPLAY;
            case "11":
                return Constants.PLAYMODECCVOD;
        }
        return Constants.PLAYMODEDB;
    }

    public String getDownloadUrl(MyCourseSubBeans.DataBean dataBean) {
        String cc_offline_url = dataBean.getCc_offline_url();
        String down_url = "";
        try {
            if (getCourseType(dataBean) == Constants.PLAYMODECCPLAY) {
                // The JSON is parsed before the emptiness check, so an empty or malformed value
                // throws and the catch leaves the result empty.
                JSONObject object = new JSONObject(cc_offline_url);
                // A plain text search over the whole JSON, not a key lookup; when it matches, an
                // empty https_offline_url falls back to offline_url.
                boolean isContain = cc_offline_url.contains("https_offline_url");
                if (!TextUtils.isEmpty(cc_offline_url) && cc_offline_url.length() > 4) {
                    if (isContain) {
                        down_url = object.getString("https_offline_url");
                        if (TextUtils.isEmpty(down_url)) {
                            down_url = object.getString("offline_url");
                        }
                    } else {
                        down_url = object.getString("offline_url");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty for every room type except "10", and whenever parsing or a key lookup fails.
        return down_url;
    }
}
