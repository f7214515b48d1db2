/*
 * Reports a viewer's login to a replay by sending a GET request from its constructor. The user,
 * room, record, terminal and user-agent values that are non-empty become query parameters, and the
 * viewer and upload ids are added with fixed values. No value is parsed from the reply, so success
 * reaches the callback as null and failure as the code and description. finishTask defers to the
 * superclass unless a hot patch takes the call, and the success and failure methods make the same
 * PatchProxy check.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class ReplayLoginReport extends LegacyRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplayLoginReport(String userId, String roomId, String recordId, String terminal, String ua, RequestCallback<Object> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // Null or empty arguments are skipped, so only supplied values reach the query.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userid", userId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("roomid", roomId);
        }
        if (!TextUtils.isEmpty(recordId)) {
            map.put("recordid", recordId);
        }
        if (!TextUtils.isEmpty(terminal)) {
            map.put("terminal", terminal);
        }
        if (!TextUtils.isEmpty(ua)) {
            map.put("ua", ua);
        }
        // Replay reports send fixed placeholder values for viewer and upload ids
        map.put("viewerid", "viewerid");
        // Added unconditionally after the optional fields, so these two keys are present in every
        // replay login query.
        map.put("upid", "upid");
        // The request goes out during construction, with this instance receiving the result.
        onGet("https://report.live-platform.example/report/replay/login", map, this);
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return null;
    }

    @Override
    public void finishTask(Object body) {
        // A supported patch replaces the whole call, so super.finishTask does not run for that
        // body.
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 371, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.finishTask(body);
    }

    @Override
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 369, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply holds nothing the caller uses, so null is passed whatever responseData
        // contains.
        callback.onSuccess(null);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 370, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure code and description are forwarded as received.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
