/*
 * Logs a viewer into a replay by sending the ids and viewer fields of a ReplayLoginInfo as a GET,
 * and turns the reply into a ReplayLoginResult. The constructor builds the query and starts the
 * request with this object as listener. onParserBody hands the whole body to the ReplayLoginResult
 * constructor, and onRequestSuccess passes that object to the callback. Failures reach onFailure
 * with the code and message unchanged.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.ReplayLoginResult;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplayLoginRequest extends LegacyRequest<ReplayLoginResult> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = ReplayLoginRequest.class.getSimpleName();

    public ReplayLoginRequest(ReplayLoginInfo loginInfo, RequestCallback<ReplayLoginResult> callback) {
        super(callback);
        // Every login field is put even when null or empty, since HashMap accepts null values; how
        // such values are encoded is left to onGet.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", loginInfo.getUserId());
        params.put("roomid", loginInfo.getRoomId());
        params.put("liveid", loginInfo.getLiveId());
        params.put("recordid", loginInfo.getRecordId());
        params.put("viewername", loginInfo.getViewerName());
        params.put("viewertoken", loginInfo.getViewerToken());
        params.put("service", "3");
        params.put("client", "2");
        params.put("version", "3.23.0");
        // groupid is the only optional parameter and is left out when null or empty.
        if (!TextUtils.isEmpty(loginInfo.getGroupId())) {
            params.put("groupid", loginInfo.getGroupId());
        }
        onGet("https://view.streamhost.example/api/callback/login" , params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 402, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else {
            // All field extraction, and any error from a malformed body, happens inside
            // ReplayLoginResult.
            return new ReplayLoginResult(body);
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 403, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onParserBody returns a ReplayLoginResult unless PatchProxy
        // supplied its own result.
        callback.onSuccess((ReplayLoginResult) result);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 404, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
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
