/*
 * Submits the information a viewer filled in for a lottery, as a POST started from the
 * constructor. The entries are serialized into a JSON array placed in the form body next to the
 * lottery id, while the account and room ids go into the query. getRequestHeaders adds X-HD-Token
 * to the base headers. onParserBody returns the raw response body as a string, which is passed to
 * the callback.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryCommitRequest extends LegacyRequest<String> implements RequestListener {
    public LotteryCommitRequest(String userId, String roomId, String activityId, String token, List<LotteryCommitInfo> lotteryCommitInfoList, RequestCallback<String> callback) {
        super(callback);
        // TOKEN is assigned before post is called, so getRequestHeaders has a value to put in
        // X-HD-Token.
        TOKEN = token;

        Map<String, String> bodys = new HashMap<String, String>();
        bodys.put("lotteryId", activityId);
        JSONArray jsonArray = new JSONArray();
        // With two entries, collectInfos becomes for example
        // [{"index":1,"value":"a"},{"index":2,"value":"b"}], and an empty list gives "[]". If any
        // put throws, collectInfos is left out entirely, but lotteryId is still sent.
        try {
            for (LotteryCommitInfo lotteryCommitInfo : lotteryCommitInfoList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("index", lotteryCommitInfo.getIndex());
                jsonObject.put("value", lotteryCommitInfo.getValue());
                jsonArray.put(jsonObject);
            }
            bodys.put("collectInfos", jsonArray.toString());
        } catch (JSONException e) {
            ELog.e("CCLotteryCommitRequest", "CCLotteryCommitRequest:" + e.toString());
        }

        Map<String, String> params =  new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomid", roomId);
        post("https://api.liveroom.example" + ApiPaths.LOTTERY_COLLECT_PATH, null, params, bodys, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // The base headers are extended here rather than replaced.
        Map<String, String> headMap = super.getRequestHeaders();
        headMap.put("X-HD-Token", TOKEN); // 课堂属性
        return headMap;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // No fields are extracted, and the callback receives the body's JSON text as-is.
        return body.toString();
    }

    @Override
    public void onRequestFailed(int error, String desc) {
        callback.onFailure(error, desc);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((String) data);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String formatJSON, Object object) {
        return false;
    }
}
