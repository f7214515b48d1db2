/*
 * The two shorter constructors pass a null description and type 0 to the full one. The full
 * constructor fills one JSONObject and writes it at info level; the extra argument is not read.
 */
package com.bokecc.common.log.upload;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One log event: building it writes the business, SDK version, type, description, base
 * parameters and the event's own values as one JSON line to the platform log.
 */
public class LogEvent {
    private static final String TAG = "CCLogEvent";
    private final JSONObject json = new JSONObject();

    public LogEvent(String business, String sdkVersion, HashMap<String, Object> baseParams,
                    HashMap<String, Object> params, Object extra) {
        this(null, 0, business, sdkVersion, baseParams, params, extra);
    }

    public LogEvent(int type, String business, String sdkVersion, HashMap<String, Object> baseParams,
                    HashMap<String, Object> params, Object extra) {
        this(null, type, business, sdkVersion, baseParams, params, extra);
    }

    public LogEvent(String desc, int type, String business, String sdkVersion, HashMap<String, Object> baseParams,
                    HashMap<String, Object> params, Object extra) {
        try {
            // baseParams go in first and params after, so the event's own value wins on a shared
            // key. The four fixed keys come last and override both; for example, a params entry
            // named "type" is replaced by the type argument.
            if (baseParams != null) {
                for (String key : baseParams.keySet()) {
                    json.put(key, baseParams.get(key));
                }
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    json.put(key, params.get(key));
                }
            }
            json.put("business", business);
            json.put("sdkVersion", sdkVersion);
            json.put("type", type);
            if (desc != null) {
                json.put("desc", desc);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        Log.i(TAG, json.toString());
    }
}
