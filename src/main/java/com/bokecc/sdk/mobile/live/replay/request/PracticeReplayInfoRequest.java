/*
 * Requests replay info for a practice recording by record id and session id from a fixed absolute
 * endpoint, and wraps the whole reply body in a PracticeReplayInfo. The constructor sends the GET
 * with itself as listener. onParserBody builds the object, onRequestSuccess casts it back for the
 * typed callback, and onRequestFailed passes the code and message through.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.PracticeReplayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 演练回放信息请求
 */
public class PracticeReplayInfoRequest extends LegacyRequest<PracticeReplayInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = PracticeReplayInfoRequest.class.getSimpleName();

    public PracticeReplayInfoRequest(String recordId, String sessionId, RequestCallback<PracticeReplayInfo> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("recordId", recordId);
        params.put("sessionId", sessionId);
        // Unlike the practice info request, the address here is absolute, and the query carries
        // recordId rather than practiceId.
        onGet("https://eva.videoservice.example/api/v1/practice/replay/info", params, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 419, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
        // A supported PatchProxy result is returned in place of the parsed object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 417, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The entire body, not a nested field, goes to PracticeReplayInfo, so no key is checked
        // here. Any parse failure comes from that constructor and leaves this method as an
        // exception.
        PracticeReplayInfo practiceReplayInfo = new PracticeReplayInfo(body);
        return practiceReplayInfo;
    }

    @Override
    public void onRequestSuccess(Object simpleData) {
        if (PatchProxy.proxy(new Object[]{simpleData}, this, changeQuickRedirect, false, 418, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for values built by onParserBody above. A value supplied through the
        // PatchProxy branch is returned as is and must have the same type.
        callback.onSuccess((PracticeReplayInfo) simpleData);
    }

}
