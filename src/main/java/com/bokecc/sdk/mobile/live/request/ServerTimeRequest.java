/*
 * Gets the server time for a room and returns it, shifted back by 6, through the callback.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uses the raw LegacyRequest type, so the callback receives the parsed value as a plain Object,
 * which onParserBody makes an Integer.
 */
public class ServerTimeRequest extends LegacyRequest implements RequestListener {

    public ServerTimeRequest(String roomCode, RequestCallback<Integer> requestCallback) {
        super(requestCallback);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("roomid", roomCode);
        onGet("https://time.example/api/live/time", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // getInt throws when time is missing or not numeric. Values below 6 map to -1 instead of a
        // negative result, so 100 gives 94 and 5 gives -1.
        int serverTime = body.getInt("time");
        if (serverTime < 6) {
            return -1;
        }
        return serverTime - 6;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess(obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {

    }
}
