/*
 * Extracts the roomId value from a query-style string using a regex.
 */
package com.lx.lanxiang_android.ad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    //    获取到roomId
    public static String getRoomId(String roomId) {
        String patternForType = "roomId(.*?)(&|$)";
        String mRoomId = "";
        Pattern pattern3 = Pattern.compile(patternForType);
        Matcher matcher3 = pattern3.matcher(roomId);
        if (matcher3.find()) {
            mRoomId = matcher3.group(0);
        } else {
            return "";
        }
        // Throws when the match holds no "=" sign.
        roomId = mRoomId.split("=", -1)[1];
        return roomId.endsWith("&") ? roomId.substring(0, roomId.length() - 1) : roomId;
    }
}
