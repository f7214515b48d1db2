/*
 * Sends the punch commit for a session and punch id as a GET request from its constructor, then
 * turns a reply that holds isRepeat into a PunchCommitRespone marked successful. onParserBody
 * builds that object, and onRequestSuccess forwards whatever the parse produced to the callback,
 * which is null when the key is absent. Failures pass their code and description through. The
 * parse, success and failure methods first let PatchProxy take the call.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PunchCommitRespone;

import java.util.HashMap;

import org.json.JSONObject;

public class PunchCommitRequest extends LegacyRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PunchCommitRequest(String sessionId, String punchId, RequestCallback<PunchCommitRespone> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // Both ids are put without an emptiness check, unlike the report requests, so a null id is
        // still stored as a map value.
        map.put("punchId", punchId);
        map.put("sessionId", sessionId);
        onGet("https://view.live-platform.example/servlet/punch/commit", map, this);
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // A supported patch supplies the parsed value itself, and the normal parsing below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 346, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Presence of isRepeat is what marks a successful commit; optBoolean gives false when the
        // value is neither true nor the string "true", so such a reply is treated as a first-time
        // commit.
        if (body != null && body.has("isRepeat")) {
            boolean isRepeat = body.optBoolean("isRepeat");
            PunchCommitRespone punchCommitRespone = new PunchCommitRespone();
            punchCommitRespone.setSuccess(true);
            punchCommitRespone.setRepeat(isRepeat);
            return punchCommitRespone;
        }
        // A missing body or missing isRepeat key yields null, which onRequestSuccess still
        // delivers as a success.
        return null;
    }

    @Override
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 347, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parsed object is passed unchanged, so the callback may receive either a
        // PunchCommitRespone or null.
        callback.onSuccess(responseData);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 348, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
