/*
 * Keeps the "draw" array as text. A missing or non-array value becomes "[]", so the view always
 * receives an array.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The drawings made so far on the live room's documents, as JSON for the document view.
 */
public class LiveHistoryDrawBean {
    private final String drawJson;

    public LiveHistoryDrawBean(JSONObject json) {
        JSONArray draw = json.optJSONArray("draw");
        drawJson = draw == null ? "[]" : draw.toString();
    }

    public String getDrawJson() {
        return drawJson;
    }
}
