/*
 * Reports the outcome of starting live playback by sending a GET request from its constructor. The
 * user, room, live, viewer, upload, terminal, user-agent and result values that are non-empty
 * become query parameters. The reply body is not parsed, so the caller's callback receives null on
 * success and the unchanged code and description on failure. The success and failure methods first
 * check PatchProxy and return early when a hot patch takes the call.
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

public class LivePlayReport extends LegacyRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LivePlayReport(String userId, String roomId, String liveId, String viewerId, String upId, String terminal,
                          String result, String ua, RequestCallback<Object> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // A null or empty argument leaves its key out of the query rather than sending an empty
        // value.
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
        // result is checked after ua even though it comes before ua in the parameter list; a
        // HashMap keeps no insertion order, so this ordering has no effect on the request.
        if (!TextUtils.isEmpty(result)) {
            map.put("result", result);
        }
        // Sending from the constructor means each new instance produces exactly one play report.
        onGet("https://report.live-platform.example/report/live/play", map, this);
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
    public void onRequestSuccess(Object responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 365, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // null is sent whatever responseData holds, since onParserBody never produces a value
        // here.
        callback.onSuccess(null);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 366, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure code and description are forwarded without change.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
