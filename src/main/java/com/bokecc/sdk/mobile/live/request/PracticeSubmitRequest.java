/*
 * Submits a user's answer options for a practice and returns the result. The constructor puts each
 * non-empty value of session id, practice id and options into the query of a GET.
 * getRequestHeaders sends the session id as a cookie with user-agent and accept headers.
 * onParserBody turns the reply's practice object into a PracticeSubmitResultInfo that goes to the
 * callback.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PracticeSubmitRequest extends LegacyRequest<PracticeSubmitResultInfo> implements
        RequestListener {
    
    private final String sessionId;

    public PracticeSubmitRequest(String sessionId, String practiceId, String options, RequestCallback<PracticeSubmitResultInfo> requestCallback) {
        super(requestCallback);
        this.sessionId = sessionId;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(practiceId)) {
            params.put("practiceId", practiceId);
        }
        // Options are passed through as given. A null or empty value means the parameter is not
        // sent at all.
        if (!TextUtils.isEmpty(options)) {
            params.put("options", options);
        }
        // The submission goes as query parameters of a GET, not as a request body.
        onGet("https://practice.example/api/practice/submit", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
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
        // Null when the reply has no practice key, for example an empty JSON object.
        if (body.has("practice")) {
            JSONObject practice = body.getJSONObject("practice");
            return new PracticeSubmitResultInfo(practice);
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((PracticeSubmitResultInfo) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {
    }

}
