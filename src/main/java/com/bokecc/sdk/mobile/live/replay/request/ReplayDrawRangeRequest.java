/*
 * Requests whiteboard drawing data for a time range of a replay and hands it to the
 * ReplayDrawManager singleton during parsing. The constructor copies the caller's parameters, adds
 * the range bounds and sends a GET with this object as listener. The callback only receives a
 * Boolean saying whether a "meta" object was present; the drawing data itself travels through
 * ReplayDrawManager.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.draw.ReplayDrawManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayDrawRangeRequest extends LegacyRequest<Boolean> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = ReplayDrawRangeRequest.class.getSimpleName();
    public ReplayDrawRangeRequest(Map<String, Object> params, int second, int endTime,
                                  RequestCallback<Boolean> callback) {
        super(callback);
        // The copy leaves the caller's map unchanged, so the same base map can be reused for later
        // ranges.
        Map<String, Object> cpParams = new HashMap<>(params);
        // second and endTime are sent as given, with no check that the start comes before the end.
        cpParams.put("starttime", second);
        cpParams.put("endtime", endTime);
        onGet("https://view.streamhost.example/api/view/replay/v2/draw/range", cpParams, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 394, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else {
            JSONObject meta = body.optJSONObject("meta");
            if (meta != null) {
                // When meta exists but has no "draw" array, getJSONArray throws and the parse
                // fails instead of returning FALSE.
                JSONArray draw = meta.getJSONArray("draw");
                ELog.i(logTag, "parseDrawingInfo draw size = " + draw.length());
                // 白板数据直接交给白板管理器
                ReplayDrawManager.getInstance().addDrawData(draw);
                return Boolean.TRUE;
            }
            // Without meta nothing is added to the manager and the callback receives FALSE.
            return Boolean.FALSE;
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 395, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess((Boolean) result);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 396, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }
}
