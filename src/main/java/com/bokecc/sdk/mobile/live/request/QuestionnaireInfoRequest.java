/*
 * Fetches a questionnaire's details with a GET request issued from the constructor, using the
 * questionnaire and session ids as query parameters. The session id is also stored so
 * getRequestHeaders can send it as a sessionid cookie alongside user-agent and accept headers.
 * onParserBody builds a QuestionnaireInfo from the questionnaire object in the reply, and
 * onRequestSuccess casts and forwards it to the callback. Failures pass their code and description
 * through, and every method with a PatchProxy check returns early when a patch takes the call.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionnaireInfoRequest extends LegacyRequest<QuestionnaireInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned before onGet runs, so the session id is already set if the headers are read during
     * that call.
     */
    private final String sessionId;

    public QuestionnaireInfoRequest(String questionnaireId, String sessionId, RequestCallback<QuestionnaireInfo> callback) {
        super(callback);
        this.sessionId = sessionId;
        HashMap<String, String> params = new HashMap<>();
        // Empty or null ids are left out of the query.
        if (!TextUtils.isEmpty(questionnaireId)) {
            params.put("questionnaireId", questionnaireId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        onGet("https://eva.live-platform.example/api/questionnaire/info", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // A supported patch returns its own header map in place of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> headers = new HashMap<>();
        // The cookie is added even when sessionId is empty, unlike the query parameter;
        // concatenation turns a null id into the text "sessionid=null".
        headers.put("Cookie", "sessionid=" + sessionId);
        // The user-agent comes from HttpUtil, so it matches whatever that helper reports for the
        // app.
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 353, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Only a questionnaire object is turned into a QuestionnaireInfo; a reply without that key
        // gives null to the callback.
        if (body.has("questionnaire")) {
            return new QuestionnaireInfo(body.getJSONObject("questionnaire"));
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 354, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast matches onParserBody, which returns a QuestionnaireInfo or null when no patch
        // is involved.
        callback.onSuccess((QuestionnaireInfo) responseData);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 355, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure code and description reach the callback unchanged.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
