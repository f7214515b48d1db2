/*
 * Asks the live service for a session's RTMP play URL and retries failed attempts against a list
 * of configured hosts. The constructor keeps the ids and sends the first request. onRequestFailed
 * decides whether to resend through requestLivePlayUrl, which picks its host with pickPlayUrl from
 * the shared retryCount. Success or final failure is reported once to the RequestCallback.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CCUrlConstants;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LivePlayUrlRequest extends LegacyRequest<LivePlayUrlInfo> implements RequestListener {
    
    private static final String TAG = "CCPlayUrlRequest";

    /**
     * Kept so onRequestFailed can resend the same query. A retry happens only when all three are
     * non-null.
     */
    private String userId;
    private String roomId;
    private String sessionId;

    /**
     * Counts the retries already made and also chooses the host index in pickPlayUrl.
     */
    private int retryCount = 0;

    public LivePlayUrlRequest(String userId, String roomId, String sessionId,
            RequestCallback<LivePlayUrlInfo> requestCallback) {
        super(requestCallback);
        this.userId = userId;
        this.roomId = roomId;
        this.sessionId = sessionId;
        requestLivePlayUrl(userId, roomId, sessionId);
    }
    
    private void requestLivePlayUrl(String userId, String roomId, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        params.put("sessionId", sessionId);
        params.put("types", "rtmp");
        params.put("platform", "2");
        params.put("terminal", "1");
        // The 5000 timeout is set again on every attempt, before the URL is chosen.
        setTimeout(5000);
        String url = pickPlayUrl();
        ELog.i(TAG, "requestLivePlayUrl" + "?url=" + url);
        onGet(url, params, this);
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return new LivePlayUrlInfo(body);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((LivePlayUrlInfo) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        // Retry on error code 3 or on a 4xx/5xx HTTP status, up to three times
        boolean httpCodeError = false;
        if (code == 3) {
            httpCodeError = true;
        } else {
            // httpCode is the status kept by the base request. For example, 503 gives "503", three
            // digits starting with 5, so it counts as retryable, while 302 does not.
            String httpCodeStr = String.valueOf(httpCode);
            if (!TextUtils.isEmpty(httpCodeStr) && httpCodeStr.length() == 3) {
                if (httpCodeStr.startsWith("4") || httpCodeStr.startsWith("5")) {
                    httpCodeError = true;
                }
            }
        }
        if (httpCodeError && userId != null && roomId != null && sessionId != null) {
            if (retryCount < 3) {
                ELog.e(TAG, "onRequestFailed" + "?i=" + code + "&s=" + error + "&userId=" + userId + "&roomId=" + roomId + "&sessionId=" + sessionId + "&retryCount=" + retryCount);
                // The host is picked before retryCount is incremented. With two hosts, the first
                // request and the first retry use index 0, the second retry uses index 1 and the
                // third uses index 0. Once retryCount reaches 3, the next failure goes to the
                // callback, so at most four requests are sent.
                requestLivePlayUrl(userId, roomId, sessionId);
                retryCount++;
            } else {
                callback.onFailure(code, error);
            }
        } else {
            callback.onFailure(code, error);
        }
    }

    @Override
    public void onRequestCancel() {
    }

    // Picks a configured host by retry count, falling back to the default play URL
    private String pickPlayUrl() {
        String redirectUrl = "https://live.example" + ApiPaths.LIVE_PLAY_PATH;
        CCUrlConstants ccUrlConstants = new CCUrlConstants();
        ArrayList<String> livePlayUrlHostList = ccUrlConstants.getLivePlayUrlHostList();
        if(livePlayUrlHostList != null && livePlayUrlHostList.size() > 0) {
            // The modulo cycles through the hosts as retries grow. A null or empty list keeps the
            // default path URL.
            int index = retryCount % (livePlayUrlHostList.size());
            if(livePlayUrlHostList.size() > index) redirectUrl = livePlayUrlHostList.get(index);
        }

        return redirectUrl;
    }
}
