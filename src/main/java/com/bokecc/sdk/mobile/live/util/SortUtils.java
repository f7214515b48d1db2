package com.bokecc.sdk.mobile.live.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Orders the objects of a JSON array by one numeric key.
 */
public final class SortUtils {

    private SortUtils() {
    }

    /**
     * The array's objects sorted by key, ascending unless descending; null gives an empty list.
     */
    public static List<JSONObject> jsonArraySort(JSONArray array, final String key, final boolean descending) {
        List<JSONObject> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int order = Double.compare(a.optDouble(key, 0), b.optDouble(key, 0));
                return descending ? -order : order;
            }
        });
        return list;
    }
}
