/*
 * Loads a practice for a session and stamps it with the server's clock. The constructor sends a
 * GET with the non-empty ids plus mark=1, and getRequestHeaders supplies its own headers with the
 * session id as a cookie. onParserBody builds a PracticeInfo only when the server reports that one
 * exists, and sets its server time from the response Date header.
 */
package com.bokecc.sdk.mobile.live.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PracticeInfoRequest extends LegacyRequest<PracticeInfo> implements RequestListener {
    
    /**
     * Read by getRequestHeaders for the Cookie header.
     */
    private final String sessionId;

    public PracticeInfoRequest(String sessionId, String practiceId, RequestCallback<PracticeInfo> requestCallback) {
        super(requestCallback);
        this.sessionId = sessionId;
        Map<String, String> params = new HashMap<String, String>();
        // Null or empty ids are left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(practiceId)) {
            params.put("practiceId", practiceId);
        }
        params.put("mark", "1");
        onGet("https://practice.example/api/practice/info", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // A new map is built here, so the base class headers are not merged in.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "sessionId=" + sessionId);
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String desc, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // Returns null unless isExist is 1 and a practice object is present. For example, isExist
        // 0 or a missing practice key both give null.
        if (body.has("isExist")) {
            int isExist = body.optInt("isExist");
            if (isExist == 1 && body.has("practice")) {
                JSONObject practice = body.getJSONObject("practice");
                PracticeInfo practiceInfo = new PracticeInfo(practice);
                // Locale.ENGLISH lets the English day and month names of an HTTP Date header parse
                // whatever the device locale is.
                SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
                        Locale.ENGLISH);
                long serverTime = 0;
                // Server time is taken from the response's Date header
                try {
                    // A missing header or a parse error is caught and leaves serverTime at 0,
                    // which is still set on the result.
                    serverTime = format.parse(responseHeaders.get("Date").get(0)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                practiceInfo.setServerTime(serverTime);
                practiceInfo.setIsExist(isExist);
                return practiceInfo;
            }
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        callback.onSuccess((PracticeInfo) obj);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onFailure(code, error);
    }

    @Override
    public void onRequestCancel() {
    }

}
