/*
 * Queries one account's result for a given lottery with a GET started from the constructor. The
 * account, room and lottery ids go into the query. The token is stored before the request is
 * issued. onParserBody turns the whole response body into a LotteryWinInfo, which onRequestSuccess
 * casts and hands to the callback. Failures go to onFailure with the code and description.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LotteryWinRequest extends LegacyRequest<LotteryWinInfo> implements RequestListener {
    public LotteryWinRequest(String userId, String roomId, String activityId, String token, RequestCallback<LotteryWinInfo> callback) {
        super(callback);

        // TOKEN is set before onGet, because the request is issued from inside this constructor.
        TOKEN = token;
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        params.put("lotteryId", activityId);
        onGet("https://api.liveroom.example" + ApiPaths.LOTTERY_OWN_QUERY_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The full body goes to LotteryWinInfo, and any exception it throws leaves this method.
        return new LotteryWinInfo(body);
    }

    @Override
    public void onRequestFailed(int error, String desc) {
        callback.onFailure(error, desc);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((LotteryWinInfo) data);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String formatJSON, Object object) {
        return false;
    }
}
