/*
 * Parses the "marks" array once into an immutable list of time and description pairs; a missing
 * array gives an empty list.
 */
package com.bokecc.sdk.mobile.live.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The marks (dots) the teacher set on a replay's time line: second and description.
 */
public class ReplayMarkInfo {

    /** One mark. */
    public static class Mark {
        private final int time;
        private final String desc;

        Mark(JSONObject json) {
            // A missing time reads as 0 and a missing desc as an empty string.
            time = json.optInt("time");
            desc = json.optString("desc");
        }

        public int getTime() {
            return time;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final List<Mark> marks = new ArrayList<>();

    public ReplayMarkInfo(JSONObject json) {
        JSONArray array = json.optJSONArray("marks");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every element must be a JSON object, because Mark reads the value it gets with
                // no null check.
                marks.add(new Mark(array.optJSONObject(i)));
            }
        }
    }

    public List<Mark> getMarks() {
        return marks;
    }
}
