/*
 * Searches the marks of one replay given a token, account id and replay id, and wraps the whole
 * reply body in a ReplayMarkInfo. The constructor stores the token in the static
 * LegacyRequest.TOKEN before building the query, then sends a GET with itself as listener. The
 * callbacks pass the parsed ReplayMarkInfo or the error on to the caller.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.ReplayMarkInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 打点搜索请求
 */
public class ReplayMarkSearchRequest extends LegacyRequest<ReplayMarkInfo>
        implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplayMarkSearchRequest(String token, String accountId, String replayId,
                                   RequestCallback<ReplayMarkInfo> requestCallback) {
        super(requestCallback);
        // TOKEN is static on LegacyRequest, so this assignment replaces the value every later read
        // of that field sees, across all requests and not just this one.
        LegacyRequest.TOKEN = token;
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", accountId);
        params.put("replayId", replayId);
        // The token also travels as the X-HD-Token query parameter, read back from the static
        // field just set.
        params.put("X-HD-Token", LegacyRequest.TOKEN);
        String url = "https://view.videoservice.example/api/replay/mark/search";
        onGet(url, params, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 407, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int code, String desp, Object packet) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // A supported PatchProxy result is returned instead of a newly built ReplayMarkInfo.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 405, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The whole body is handed to ReplayMarkInfo with no key checks here, so any missing field
        // surfaces from that constructor.
        return new ReplayMarkInfo(body);
    }

    @Override
    public void onRequestSuccess(Object simpleData) {
        if (PatchProxy.proxy(new Object[]{simpleData}, this, changeQuickRedirect, false, 406, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for values from onParserBody above, which builds only ReplayMarkInfo
        // objects outside the PatchProxy branch.
        callback.onSuccess((ReplayMarkInfo) simpleData);
    }

}
