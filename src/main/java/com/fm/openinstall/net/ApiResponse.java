/*
 * One request outcome, built either by HttpClient from the server's answer or by the SDK's own
 * failure paths. The outcome and code are fixed at construction, while the message and data are
 * set later and may stay null. getServerConfig parses the data again on every call.
 */
package com.fm.openinstall.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer: its outcome, the server's (or the SDK's, when negative) code, a message and the data
 * text. The data is JSON that may carry the server config under "config".
 */
public class ApiResponse {
    private final ResultCode resultCode;
    private final int code;
    private String message;
    private String data;

    public ApiResponse(ResultCode resultCode, int code) {
        this.resultCode = resultCode;
        this.code = code;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The "config" object of the data as JSON text, or null when the data has none. */
    public String getServerConfig() {
        // No data, as in the SDK's own failure responses, means no config.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // optJSONObject gives null when config is missing or is not an object; data that is
            // not a JSON object at all is caught below.
            JSONObject config = new JSONObject(data).optJSONObject("config");
            // Returned as text, in the form ServerConfig.fromJson reads.
            return config == null ? null : config.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
