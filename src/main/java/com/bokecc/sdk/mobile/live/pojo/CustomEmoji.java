/*
 * Immutable pair of a name and an image; the JSON constructor delegates to the plain one.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * A chat emoji of the room: its name and image (an address, or a local path once downloaded).
 */
public class CustomEmoji {
    private final String name;
    private final String img;

    public CustomEmoji(String name, String img) {
        this.name = name;
        this.img = img;
    }

    public CustomEmoji(JSONObject json) {
        // Missing name or img keys become empty strings, not null.
        this(json.optString("name"), json.optString("img"));
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
