/*
 * Fetches a questionnaire's statistics with a GET request issued from the constructor, using the
 * session and questionnaire ids as query parameters. The session id is also kept so
 * getRequestHeaders can send it as a sessionid cookie together with user-agent and accept headers.
 * onParserBody wraps the whole reply in a QuestionnaireStatisInfo, and onRequestSuccess casts and
 * forwards it to the callback. Failures pass their code and description through, and the header,
 * parse, success and failure methods each let PatchProxy take the call first.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionnaireStatisRequest extends LegacyRequest<QuestionnaireStatisInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored before onGet runs so the cookie header can use it whenever the request reads its
     * headers.
     */
    private final String sessionId;

    public QuestionnaireStatisRequest(String questionnaireId, String sessionId, RequestCallback<QuestionnaireStatisInfo> callback) {
        super(callback);
        this.sessionId = sessionId;
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sessionId)) {
            // These query keys are the lowercase sessionid and questionnaireid, not the camel-case
            // keys of the info request; changing either spelling changes what the server receives.
            params.put("sessionid", sessionId);
        }
        if (!TextUtils.isEmpty(questionnaireId)) {
            params.put("questionnaireid", questionnaireId);
        }
        onGet("https://eva.live-platform.example/api/questionnaire/statis/info", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // A supported patch supplies the header map and the defaults below are not built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> headers = new HashMap<>();
        // The cookie is added even when sessionId is empty; a null id becomes the text
        // "sessionid=null".
        headers.put("Cookie", "sessionid=" + sessionId);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 357, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The whole body goes to QuestionnaireStatisInfo with no key check, so unless a patch
        // intervenes every parsed reply yields a non-null object.
        return new QuestionnaireStatisInfo(body);
    }

    @Override
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 358, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onParserBody returning a QuestionnaireStatisInfo.
        callback.onSuccess((QuestionnaireStatisInfo) responseData);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 359, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure details are forwarded without change.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
