/*
 * Submits a viewer's questionnaire answers with a GET request and reports the server's message
 * string to the callback. The constructor copies only the non-empty arguments into query
 * parameters and keeps the session id. getRequestHeaders later sends that session id as a cookie
 * along with user-agent and accept headers. onParserBody extracts the "msg" field,
 * onRequestSuccess passes it on as a String, and onRequestFailed forwards the error code and
 * message. Each overridable method checks the hot-fix proxy before running its own body.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionnaireSubmitRequest extends LegacyRequest<String>
        implements RequestListener {
    // Hot-fix redirection hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by getRequestHeaders to build the cookie; it is never added as a query parameter.
     */
    private final String sessionId;

    public QuestionnaireSubmitRequest(String userId, String roomId, String qaId,
            String accountId, String accountName, String answerList,
            String sessionId, RequestCallback<String> callback) {

        super(callback);
        this.sessionId = sessionId;
        Map<String, String> params = new HashMap<String, String>();
        // Each argument passes through TextUtils.isEmpty, so null or empty values are left out of
        // the query instead of being sent blank. For example, a null accountName means the query
        // has no "viewername" key.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomid", roomId);
        }
        if (!TextUtils.isEmpty(qaId)) {
            params.put("questionnaireid", qaId);
        }
        if (!TextUtils.isEmpty(accountId)) {
            params.put("viewerid", accountId);
        }
        if (!TextUtils.isEmpty(accountName)) {
            params.put("viewername", accountName);
        }
        if (!TextUtils.isEmpty(answerList)) {
            // answerList is sent as one string, with no splitting or reformatting here.
            params.put("answers", answerList);
        }
        onGet("https://survey.streamsvc.example/api/questionnaire/submit", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // The proxy is given an empty argument array because this method takes no parameters.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // The base implementation is not called, so these three headers are the only ones this
        // method returns, and a new map is built on every call.
        Map<String, String> headers = new HashMap<String, String>();
        // The session id travels as a cookie named sessionid.
        headers.put("Cookie", "sessionid=" + sessionId);
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String key, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 381,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Without a "msg" key the parsed result is null, and any other field in the body is
        // ignored.
        if (json.has("msg")) {
            return json.getString("msg");
        }
        return null;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 383,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 382, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The cast covers both of onParserBody's own outcomes, a String or null.
        callback.onSuccess((String) obj);
    }

}
