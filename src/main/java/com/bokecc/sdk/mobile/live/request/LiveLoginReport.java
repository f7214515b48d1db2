/*
 * Reports a viewer's login to a live room by sending a GET request from its constructor, with the
 * user, room, live, viewer, upload, terminal and user-agent values that are non-empty as query
 * parameters. No value is parsed from the reply: success reaches the callback as null, failure as
 * the code and description. It also overrides finishTask, which defers to the superclass unless a
 * hot patch takes the call. The finishTask, success and failure methods each begin with that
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

public class LiveLoginReport extends LegacyRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveLoginReport(String userId, String roomId, String liveId, String viewerId, String upId, String terminal,
                           String ua, RequestCallback<Object> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // Null or empty arguments are skipped, so the query carries only the keys whose values
        // were supplied.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userid", userId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("roomid", roomId);
        }
        if (!TextUtils.isEmpty(liveId)) {
            map.put("liveid", liveId);
        }
        if (!TextUtils.isEmpty(viewerId)) {
            map.put("viewerid", viewerId);
        }
        if (!TextUtils.isEmpty(upId)) {
            map.put("upid", upId);
        }
        if (!TextUtils.isEmpty(terminal)) {
            map.put("terminal", terminal);
        }
        if (!TextUtils.isEmpty(ua)) {
            map.put("ua", ua);
        }
        // Construction alone triggers the network call, with this instance as the listener that
        // receives success, failure or cancel.
        onGet("https://report.live-platform.example/report/live/login", map, this);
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
        // When a patch claims this call, super.finishTask is skipped, so the base-class finishTask
        // never runs for that body.
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 364, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.finishTask(body);
    }

    @Override
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 362, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The login reply carries nothing the caller needs, so null is passed regardless of
        // responseData.
        callback.onSuccess(null);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 363, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code and description go to the callback unchanged.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
