/*
 * Keeps the "pageChange" and "animation" objects as JSON text. Each is null when its key is
 * missing or not an object, so callers must check both before passing them to the view.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * The live room's current document page and animation step, as JSON for the document view.
 */
public class LiveHistoryPageAndAnimBean {
    private final String pageJson;
    private final String animationJson;

    public LiveHistoryPageAndAnimBean(JSONObject json) {
        JSONObject page = json.optJSONObject("pageChange");
        JSONObject animation = json.optJSONObject("animation");
        pageJson = page == null ? null : page.toString();
        animationJson = animation == null ? null : animation.toString();
    }

    public String getPageJson() {
        return pageJson;
    }

    public String getAnimationJson() {
        return animationJson;
    }
}
