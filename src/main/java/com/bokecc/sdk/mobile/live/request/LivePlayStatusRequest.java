/*
 * Fetches a room session's live play status. The constructor sends a GET to the live-record path
 * with the account, room and session ids. onParserBody turns the JSON body into a
 * LivePlayStatusInfo, and the success and failure hooks pass that result, or the error code and
 * message, to the RequestCallback given at construction.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LivePlayStatusInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LivePlayStatusRequest extends LegacyRequest<LivePlayStatusInfo> implements
        RequestListener {
    
    public LivePlayStatusRequest(String userId, String roomId, String sessionId,
            RequestCallback<LivePlayStatusInfo> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        params.put("sessionId", sessionId);
        // The request starts from the constructor, so creating the object is enough to send it.
        // This object is also its own listener.
        onGet("https://live.example" + ApiPaths.LIVE_RECORD_PATH, params, this);
    }
    
    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return LivePlayStatusInfo.toLivePlayStatusInfo(body);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((LivePlayStatusInfo) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {
    }

}
