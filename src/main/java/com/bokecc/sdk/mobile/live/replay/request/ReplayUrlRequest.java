/*
 * Asks for the playback address of a replay video and retries failed attempts against a rotating
 * list of hosts. The constructor saves the four ids so onRequestFailed can resend. It then calls
 * sendReplayRequest, which builds the query, sets a timeout, picks a host with selectReplayHost
 * and issues the GET. retryCount is the state those methods share: it chooses the host position
 * and caps the resends at three. A parsed ReplayUrlInfo goes to onSuccess; a failure reaches
 * onFailure only when it does not qualify for a retry or the retries are used up.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CCUrlConstants;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ReplayUrlRequest extends LegacyRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = ReplayUrlRequest.class.getSimpleName();
    private String userId;
    private String videoId;
    private String recordId;
    private String sessionId;
    /**
     * Counts the resends already made and only grows. selectReplayHost reads it before
     * onRequestFailed increases it.
     */
    private int retryCount = 0;

    public ReplayUrlRequest(String userId, String videoId, String recordId,
                     String sessionId, RequestCallback<ReplayUrlInfo> callback) {
        super(callback);
        this.userId = userId;
        this.videoId = videoId;
        this.recordId = recordId;
        this.sessionId = sessionId;
        // The fields are set first because a later failure resends with them; a null in any of
        // them disables retries.
        sendReplayRequest(userId, videoId, recordId, sessionId);
    }

    private void sendReplayRequest(String userId, String videoId, String recordId,
                                   String sessionId) {
        if (PatchProxy.proxy(new Object[]{userId, videoId, recordId, sessionId}, this, changeQuickRedirect, false, 397, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", userId);
        params.put("videoid", videoId);
        params.put("recordId", recordId);
        Random random = new Random();
        // A new random value from 0 to 9999 is drawn on every send, retries included.
        int rnd = random.nextInt(10000);
        params.put("rnd", String.valueOf(rnd));
        params.put("terminal", "4");
        params.put("mp4", "1");
        params.put("token", sessionId);
        params.put("X-HD-Token", sessionId);
        // 设置请求超时5s
        setTimeout(5000);
        // The host is chosen here, before onRequestFailed increments retryCount.
        String pathUrl = selectReplayHost();
        ELog.i(logTag, "requestReplayUrl?url=" + pathUrl);
        onGet(pathUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 399, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return new ReplayUrlInfo(body);
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 400, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 401, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean shouldForceRetry;
        // Error code 3 qualifies for a retry whatever the HTTP status.
        if (code == 3) {
            shouldForceRetry = true;
        } else {
            // httpCode is the inherited HTTP status, and only three-digit values starting with 4
            // or 5 qualify. For example, 503 gives "503" and retries, while 0 gives "0" and does
            // not.
            String httpCodeStr = String.valueOf(httpCode);
            shouldForceRetry = !TextUtils.isEmpty(httpCodeStr) && httpCodeStr.length() == 3
                    && (httpCodeStr.startsWith("4") || httpCodeStr.startsWith("5"));
        }
        if (shouldForceRetry && userId != null && videoId != null && recordId != null && sessionId != null) {
            // Trace: the first send uses count 0. Qualifying failures at counts 0, 1 and 2 resend
            // and raise the count to 1, 2 and 3. That makes at most four sends, and the fourth
            // qualifying failure reaches onFailure.
            if (retryCount < 3) {
                ELog.e(logTag, "onRequestFailed?errorCode=" + code + "&errorMsg=" + msg
                        + "&userId=" + userId + "&videoId=" + videoId + "&recordId=" + recordId
                        + "&retryCount=" + retryCount);
                sendReplayRequest(userId, videoId, recordId, sessionId);
                // Incremented after the resend is issued, so the first retry picks the same host
                // position as the original request.
                retryCount++;
            } else {
                callback.onFailure(code, msg);
            }
        } else {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }

    // 重试逻辑, 轮询获取host
    private String selectReplayHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 398, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        CCUrlConstants ccUrlConstants = new CCUrlConstants();
        ArrayList<String> replayPlayUrlHostList = ccUrlConstants.getReplayPlayUrlHostList();
        if (replayPlayUrlHostList != null && replayPlayUrlHostList.size() > 0) {
            // The modulo wraps the count onto the list; with 2 hosts, counts 0, 1 and 2 pick
            // positions 0, 1 and 0.
            int position = retryCount % replayPlayUrlHostList.size();
            if (replayPlayUrlHostList.size() > position) {
                return replayPlayUrlHostList.get(position);
            }
        }
        // A null or empty host list falls back to this constant address.
        return "https://view.streamhost.example/api/record/vod";
    }
}
