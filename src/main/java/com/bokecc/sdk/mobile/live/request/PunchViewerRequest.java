/*
 * Asks whether a punch is active for a session by sending a GET request from its constructor, and
 * turns a positive reply into a PunchAction of type START_PUNCH. onParserBody copies the optional
 * id, expire time, remaining duration and tips from the punch object, and onRequestSuccess
 * forwards that result or null to the callback. Failures pass their code and description through.
 * The parse, success and failure methods first give PatchProxy the chance to take the call.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;

import java.util.HashMap;

import org.json.JSONObject;

public class PunchViewerRequest extends LegacyRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PunchViewerRequest(String sessionId, RequestCallback<PunchAction> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // The session id is put without an emptiness check, so a null value is still stored in the
        // map.
        map.put("sessionId", sessionId);
        onGet("https://view.live-platform.example/servlet/punch/viewer", map, this);
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // When a patch is supported its result replaces the whole parse below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 349, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // All three conditions must hold: a non-null body, isExists true (optBoolean gives false
        // when the key is missing) and a punch key; otherwise null is returned and the callback
        // receives null as a success.
        if (body != null && body.optBoolean("isExists") && body.has("punch")) {
            // getJSONObject throws if punch is not a JSON object, and the exception leaves
            // onParserBody through its throws clause.
            JSONObject jsonObject = body.getJSONObject("punch");
            PunchAction punchAction = new PunchAction();
            // Each field is optional and copied only when its key is present, so absent fields
            // stay at PunchAction's defaults.
            if (jsonObject.has("id")) {
                punchAction.setId(jsonObject.getString("id"));
            }
            if (jsonObject.has("expireTime")) {
                punchAction.setExpireTime(jsonObject.getString("expireTime"));
            }
            if (jsonObject.has("remainDuration")) {
                // getInt throws if remainDuration cannot be coerced to an int, which ends the
                // parse with an exception.
                punchAction.setRemainDuration(jsonObject.getInt("remainDuration"));
            }
            if (jsonObject.has("tips")) {
                punchAction.setTips(jsonObject.getString("tips"));
            }
            // The type is set only on this path, so every non-null result of this request is a
            // START_PUNCH action.
            punchAction.setType(PunchAction.Action.START_PUNCH);
            return punchAction;
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 350, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // responseData is either the PunchAction built above or null, and it is forwarded as is.
        callback.onSuccess(responseData);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 351, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
