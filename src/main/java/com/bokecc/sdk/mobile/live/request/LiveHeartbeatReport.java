/*
 * Sends one live-session heartbeat as a GET request as soon as an instance is constructed. The
 * constructor gathers whichever viewer, room and playback-quality values are non-empty into a
 * query map and passes it to onGet, with this object as the listener for the outcome. Nothing is
 * parsed from the reply, so success reaches the caller's callback as null and failure as the code
 * and description unchanged. The success and failure methods first ask PatchProxy whether a hot
 * patch takes the call, and return at once if it does.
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

public class LiveHeartbeatReport extends LegacyRequest<Object> implements RequestListener {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; the isSupported flag of the
     * result decides whether the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveHeartbeatReport(String userId, String roomId, String liveId, String viewerId, String upId, String terminal,
                               String ua, String vdrop, String avgbytes, String block, RequestCallback<Object> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // Each value is added only when TextUtils.isEmpty is false, so a null or empty argument
        // leaves its key out of the query instead of sending a blank value.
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
        // vdrop, avgbytes and block arrive already as strings and are not checked for numeric form
        // here, so callers must format any counts before constructing the report.
        if (!TextUtils.isEmpty(vdrop)) {
            map.put("vdrop", vdrop);
        }
        if (!TextUtils.isEmpty(avgbytes)) {
            map.put("avgbytes", avgbytes);
        }
        if (!TextUtils.isEmpty(block)) {
            map.put("block", block);
        }
        // Issuing the request inside the constructor means creating the object is what sends the
        // heartbeat; there is no separate start call.
        onGet("https://report.live-platform.example/report/live/heartbeat", map, this);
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
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 360, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // responseData is ignored and null is delivered, which agrees with onParserBody never
        // building a value for this request.
        callback.onSuccess(null);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 361, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure details are passed through as received, so the caller sees the transport or
        // server code directly.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
