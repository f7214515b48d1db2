/*
 * Sends a replay play report as a GET whose query holds the non-empty fields given plus two
 * constant fields. No reply content is used: onParserBody returns null and onRequestSuccess always
 * passes null to the callback, so a caller learns only whether the report succeeded. Failures go
 * to onFailure with the code and message unchanged.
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

public class ReplayPlayReportRequest extends LegacyRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReplayPlayReportRequest(String userId, String roomId, String recordId,
                                   String terminal, String result, String ua,
                                   RequestCallback<Object> callback) {
        super(callback);
        // Each optional field is added only when non-null and non-empty, so a call with all of
        // them empty sends just viewerid and upid.
        HashMap<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomid", roomId);
        }
        if (!TextUtils.isEmpty(recordId)) {
            params.put("recordid", recordId);
        }
        if (!TextUtils.isEmpty(terminal)) {
            params.put("terminal", terminal);
        }
        if (!TextUtils.isEmpty(ua)) {
            params.put("ua", ua);
        }
        if (!TextUtils.isEmpty(result)) {
            params.put("result", result);
        }
        // viewerid and upid are sent as constant literal strings, not as caller values.
        params.put("viewerid", "viewerid");
        params.put("upid", "upid");
        onGet("https://report.streamhost.example/report/replay/play", params, this);
    }
    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // The body is ignored, and unlike the other methods this one has no PatchProxy check.
        return null;
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this,changeQuickRedirect,false,372,new Class[]{Object.class},Void.TYPE).isSupported) {
            return;
        }
        // The result object o is not passed on.
        callback.onSuccess(null);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode,errorMsg}, this,changeQuickRedirect,false,373,new Class[]{int.class,String.class},Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(errorCode, errorMsg);
    }

    /**
     * Cancellation is not forwarded to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }
}
