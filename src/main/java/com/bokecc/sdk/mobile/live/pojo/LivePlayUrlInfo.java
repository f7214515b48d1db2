/*
 * Parses status and the urls array once at construction; the list keeps the array's order.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The addresses the live stream plays from, best first, and whether the room is broadcasting.
 */
public class LivePlayUrlInfo {
    private final boolean live;
    private final List<String> urls = new ArrayList<>();

    public LivePlayUrlInfo(JSONObject json) {
        live = json.optInt("status") == 1;
        JSONArray array = json.optJSONArray("urls");
        // A missing urls array leaves the list empty rather than null, and each entry goes through
        // optString, so the list holds no null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        }
    }

    public boolean isLive() {
        return live;
    }

    public List<String> getUrls() {
        // Returns the internal list itself, so a caller's changes show up in this object.
        return urls;
    }
}
