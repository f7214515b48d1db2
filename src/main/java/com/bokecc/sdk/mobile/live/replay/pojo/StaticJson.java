package com.bokecc.sdk.mobile.live.replay.pojo;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a replay data file (a JSON array) into its beans; the bean fields carry the JSON names.
 */
final class StaticJson {
    private static final Gson GSON = new Gson();

    private StaticJson() {
    }

    static <T> ArrayList<T> toList(String text, Class<T> type) throws JSONException {
        JSONArray array = new JSONArray(text);
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(GSON.fromJson(array.getJSONObject(i).toString(), type));
        }
        return list;
    }
}
