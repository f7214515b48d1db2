/*
 * Fetches practice info for a practice id and session id with a GET to a fixed path, and turns the
 * reply into a PracticeInfo or null. The constructor builds the query map and starts the request
 * with itself as listener. onParserBody then builds the value, and onRequestSuccess or
 * onRequestFailed forwards the outcome to the callback given to the constructor.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 演练信息请求
 */
public class PracticeInfoRequest extends LegacyRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = PracticeInfoRequest.class.getSimpleName();

    public PracticeInfoRequest(String practiceId, String sessionId, RequestCallback<PracticeInfo> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("practiceId", practiceId);
        params.put("sessionId", sessionId);
        // The request is sent from inside the constructor, so creating the object is enough to
        // send it. Passing this makes the same instance parse and report the reply.
        onGet("/api/practice/info", params, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and the
        // callback is never reached.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 416, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int code, String desp, Object packet) {

        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 414, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // getInt throws if isExist is missing or not numeric. Any value other than 1, such as 0 or
        // 2, returns null instead of a PracticeInfo, and the practice field is never read.
        boolean isExist = body.getInt("isExist") == 1;
        if (isExist) {
            JSONObject practice = body.getJSONObject("practice");
            PracticeInfo practiceInfo = new PracticeInfo(practice);
            return practiceInfo;
        } else {
            return null;
        }
    }

    @Override
    public void onRequestSuccess(Object simpleData) {
        if (PatchProxy.proxy(new Object[]{simpleData}, this, changeQuickRedirect, false, 415, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // simpleData goes on as a plain Object without a cast, because the raw LegacyRequest base
        // gives it no element type.
        callback.onSuccess(simpleData);
    }

}
