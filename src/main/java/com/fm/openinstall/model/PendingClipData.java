/*
 * Clipboard-sourced install parameters, made of a bitmask type, the raw HTML and the text, with a
 * JSON round trip through toJson and fromJson. Both conversions return null instead of throwing.
 */
package com.fm.openinstall.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Install parameters read from the clipboard. type is a bit set: 2 when the HTML holds them, 1 when
 * the (Base64) text does.
 */
public class PendingClipData {
    private int type;
    private String html;
    private String text;

    public void addType(int type) {
        // OR keeps earlier bits: adding 2 then 1 gives 3, and adding 2 twice stays 2.
        this.type |= type;
    }

    public boolean hasType(int type) {
        // True when any requested bit is set: for type 3, hasType(1) and hasType(2) are both true.
        return (this.type & type) != 0;
    }

    public int getType() {
        return type;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Null for null data. */
    public static String toJson(PendingClipData data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", data.type);
            // putOpt skips null fields, so a missing key later reads back as null.
            json.putOpt("html", data.html);
            json.putOpt("text", data.text);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Null when nothing was saved or the saved text is not this JSON. */
    public static PendingClipData fromJson(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            PendingClipData data = new PendingClipData();
            // optInt gives 0 when type is absent, which means no bits are set.
            data.type = json.optInt("type");
            // isNull is true for a missing key or a JSON null, so an absent field comes back null
            // and not as a string.
            data.html = json.isNull("html") ? null : json.optString("html");
            data.text = json.isNull("text") ? null : json.optString("text");
            return data;
        } catch (JSONException e) {
            return null;
        }
    }
}
