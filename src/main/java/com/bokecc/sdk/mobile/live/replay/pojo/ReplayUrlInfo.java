package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The addresses the recording plays from (best first) and its length in seconds.
 */
public class ReplayUrlInfo {
    private final List<String> urls = new ArrayList<>();
    private final int duration;

    public ReplayUrlInfo(JSONObject json) {
        duration = json.optInt("duration");
        JSONArray array = json.optJSONArray("urls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        }
    }

    public List<String> getUrls() {
        return urls;
    }

    public int getDuration() {
        return duration;
    }
}
