/*
 * Fetches the ranking for a practice. The constructor sends a GET with whichever of the session
 * and practice ids are non-empty. getRequestHeaders sends the session id as a cookie along with
 * user-agent and accept headers. onParserBody wraps the reply's practice object in a
 * PracticeRankInfo for the callback.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PracticeRankRequest extends LegacyRequest<PracticeRankInfo> implements RequestListener {
    
    /**
     * Read by getRequestHeaders for the Cookie header.
     */
    private final String sessionId;

    public PracticeRankRequest(String sessionId, String practiceId, RequestCallback<PracticeRankInfo> requestCallback) {
        super(requestCallback);
        this.sessionId = sessionId;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(practiceId)) {
            params.put("practiceId", practiceId);
        }
        // The GET goes to a fixed practice host, not to the live-service paths built from
        // ApiPaths.
        onGet("https://practice.example/api/practice/ranking", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Builds a fresh map instead of extending the base class headers.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "sessionId=" + sessionId);
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // A reply without a practice key yields null instead of a PracticeRankInfo.
        if (body.has("practice")) {
            JSONObject practice = body.getJSONObject("practice");
            return new PracticeRankInfo(practice);
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((PracticeRankInfo) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {
    }

}
