/*
 * Fetches a student's lottery status for a room. The constructor sends the account and room ids as
 * query parameters and the session id as a token header. The body is parsed into a LotteryAction,
 * and the result or error goes to the RequestCallback.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LotteryRequest extends LegacyRequest<LotteryAction> implements RequestListener {
    
    public LotteryRequest(String userId, String roomId, String sessionId,
            RequestCallback<LotteryAction> requestCallback) {
        super(requestCallback);
        // TOKEN is an inherited field, set before onGet so that getRequestHeaders has it. The
        // session id is sent only in this header, not as a parameter.
        TOKEN = sessionId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        onGet("https://live.example" + ApiPaths.LOTTERY_STUDENT_STATUS_PATH, params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Adds to the base class headers rather than replacing them, then puts the token under
        // X-HD-Token.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", TOKEN);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return new LotteryAction(body);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((LotteryAction) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {
    }

}
