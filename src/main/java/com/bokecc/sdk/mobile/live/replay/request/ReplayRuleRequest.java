/*
 * Fetches the replay host configuration for a record: two ordered string lists, "indexes" and
 * "resources", packed into a ReplayHostConfig. The token goes out as a query parameter and also,
 * through the getRequestHeaders override, as an X-HD-Token header, which is why it is kept in a
 * field. onParserBody builds the config, and onRequestSuccess casts it for the callback. Failures
 * pass through unchanged.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.ReplayHostConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayRuleRequest extends LegacyRequest<ReplayHostConfig> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by getRequestHeaders, which can run after the constructor has returned.
     */
    private String token;
    public ReplayRuleRequest(String token, String recordId, RequestCallback<ReplayHostConfig> callback){
        super(callback);
        // Assigned before onGet, so the header override already has the token if headers are read
        // while the request is being issued.
        this.token = token;
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", recordId);
        params.put("X-HD-Token", token);
        onGet("https://view.streamhost.example/api/replay/rule", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 385, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        } else {
            // The map returned by the parent must be mutable, since the token header is added to
            // it in place.
            Map<String, String> headers = super.getRequestHeaders();
            headers.put("X-HD-Token", token);
            return headers;
        }
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 384, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else {
            ReplayHostConfig replayHostConfig = new ReplayHostConfig();
            // Both arrays are required: getJSONArray throws when either is missing, which fails
            // the parse. List order follows array order, and an empty array gives an empty list.
            JSONArray indexes = object.getJSONArray("indexes");
            List<String> indexesList = new ArrayList<>();
            for (int i = 0; i < indexes.length(); i++) {
                indexesList.add(indexes.getString(i));
            }
            replayHostConfig.setIndexes(indexesList);
            JSONArray resources = object.getJSONArray("resources");
            List<String> resourcesList = new ArrayList<>();
            for (int i = 0; i < resources.length(); i++) {
                resourcesList.add(resources.getString(i));
            }
            replayHostConfig.setResources(resourcesList);
            return replayHostConfig;
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 386, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess((ReplayHostConfig) result);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 387, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
}
