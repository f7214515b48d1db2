/*
 * Sends one replay-playback heartbeat as a GET request from its constructor. The user, room,
 * record, terminal, user-agent and playback-quality values that are non-empty become query
 * parameters, and the viewer and upload ids are added with fixed values. Nothing is parsed from
 * the reply, so success reaches the callback as null and failure as the unchanged code and
 * description. The success and failure methods first check PatchProxy and return early when a
 * patch takes the call.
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

public class ReplayHeartbeatReport extends LegacyRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Takes a record id in place of the live request's live id, and no viewer or upload id, since
     * those are filled in below.
     */
    public ReplayHeartbeatReport(String userId, String roomId, String recordId, String terminal, String ua, String vdrop, String avgbytes, String block, RequestCallback<Object> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        // A null or empty argument leaves its key out of the query.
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
        if (!TextUtils.isEmpty(vdrop)) {
            map.put("vdrop", vdrop);
        }
        // avgbytes, vdrop and block are sent as the caller formatted them; no numeric check
        // happens here.
        if (!TextUtils.isEmpty(avgbytes)) {
            map.put("avgbytes", avgbytes);
        }
        if (!TextUtils.isEmpty(block)) {
            map.put("block", block);
        }
        // Replay reports send fixed placeholder values for viewer and upload ids
        map.put("viewerid", "viewerid");
        // These puts come after the optional fields and are unconditional, so both keys are always
        // present in the query whatever the arguments.
        map.put("upid", "upid");
        // Creating the object sends the heartbeat, with this instance as the listener for the
        // outcome.
        onGet("https://report.live-platform.example/report/replay/heartbeat", map, this);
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
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 367, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // null is delivered regardless of responseData, as onParserBody builds nothing for this
        // request.
        callback.onSuccess(null);
    }

    @Override
    public void onRequestFailed(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 368, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code and description go to the callback unchanged.
        callback.onFailure(code, desc);
    }

    @Override
    public void onRequestCancel() {
    }
}
