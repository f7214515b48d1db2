/*
 * Collects drawing steps into one process-wide list. Both methods lock the instance, so one thread
 * can add arrays while another reads. Nothing here removes entries.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replay's drawings fetched by time range, kept in arrival order.
 */
public final class ReplayDrawManager {
    private static final ReplayDrawManager INSTANCE = new ReplayDrawManager();
    private final List<ReplayDrawData> drawDatas = new ArrayList<>();

    private ReplayDrawManager() {
    }

    public static ReplayDrawManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDrawData(JSONArray draw) {
        for (int i = 0; i < draw.length(); i++) {
            JSONObject item = draw.optJSONObject(i);
            // Skips entries that are not JSON objects instead of failing the whole array.
            if (item != null) {
                drawDatas.add(new ReplayDrawData(item));
            }
        }
    }

    public synchronized List<ReplayDrawData> getDrawDatas() {
        // Returns a copy, so callers can iterate it while new drawings are added.
        return new ArrayList<>(drawDatas);
    }
}
