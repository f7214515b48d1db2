/*
 * Fetches statistics for a practice. The constructor sends a GET with the session id when present
 * and the practice id always, and the session id also goes in a Cookie header. onParserBody wraps
 * the reply's practice object in a PracticeStatisInfo for the callback.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PracticeStatisRequest extends LegacyRequest<PracticeStatisInfo> implements
        RequestListener {
    
    private final String sessionId;

    public PracticeStatisRequest(String sessionId, String practiceId, RequestCallback<PracticeStatisInfo> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<String, String>();
        // Stored for getRequestHeaders, which reads it to build the cookie.
        this.sessionId = sessionId;
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // Unlike sessionId, practiceId is always sent, and a null or empty id goes as an empty
        // string.
        params.put("practiceId", TextUtils.isEmpty(practiceId) ? "" : practiceId);
        onGet("https://practice.example/api/practice/statis", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Only Cookie and accept are set here. Unlike the other practice requests, no user-agent
        // header is added.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "sessionId=" + sessionId);
        headers.put("accept", "*/*");
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // Null when the reply has no practice key.
        if (body.has("practice")) {
            JSONObject practice = body.getJSONObject("practice");
            return new PracticeStatisInfo(practice);
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((PracticeStatisInfo) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {
    }

}
