/*
 * Logs a viewer into a live room and builds a LiveConfig that also records how far the server
 * clock is from the device clock. The constructor stores the token, builds the account, room and
 * device parameters, and starts a GET request with itself as listener. The token is sent back in
 * the X-HD-Token header from getRequestHeaders. onParserBody reads the response's Date header
 * through parseGmtDate and stores the clock difference on the config with setPosition.
 * getHeaderMap flattens the response headers for callers. The success and failure callbacks are
 * only invoked when a callback was supplied.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.DataRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.LiveConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONObject;

public class RoomLoginRequest extends DataRequest<LiveConfig> implements
        RequestListener {
    // Hot-fix redirection hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomLoginRequest(String token, String userId, String roomId,
            RequestCallback<LiveConfig> callback) {
        super(callback);
        // Kept on the base class so that getRequestHeaders can send it as X-HD-Token.
        this.TOKEN = token;

        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomId", roomId);

        // Constant device values, the same on every login, are sent alongside the account and
        // room.
        params.put("deviceType", "android-sdk");
        params.put("deviceVersion", "3.23.0");
        onGet("https://portal.streamsvc.example" + ApiPaths.LIVE_DATA_PATH, params, this);
    }

    /**
     * Parses an HTTP date header value; returns 0 when it cannot be parsed.
     */
    public static long parseGmtDate(String date) {
        // The method is static, so the proxy gets null as its target and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 284,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            // The US locale makes the English day and month names parse whatever the device
            // language is, and the time zone is pinned to GMT to match the literal suffix in the
            // pattern.
            DateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(date).getTime();
        } catch (Exception e) {
            // Any failure, including null input or text in another format, yields 0 instead of an
            // exception.
            return 0L;
        }
    }

    public Map<String, String> getHeaderMap() {
        // Each header's value list is reduced to its first entry so callers can read Strings; names
        // stay case-insensitive, as in responseHeaders.
        if (responseHeaders == null) {
            // When no response headers are available the result is null rather than an empty map.
            return null;
        }
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (String key : responseHeaders.keySet()) {
            List<String> values = responseHeaders.get(key);
            // A header with a null or empty value list maps to null; if Date carries the values a
            // and b, only a is kept.
            headers.put(key, values == null || values.isEmpty() ? null : values.get(0));
        }
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String key, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 283,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Difference between the server's Date header and the local clock
        int position = 0;
        try {
            if (responseHeaders.containsKey("Date"))
                position = (int) (parseGmtDate(responseHeaders.get("Date").get(0))
                        - System.currentTimeMillis());
        } catch (Exception e) {
            // Header problems are only logged, so a login still succeeds without a usable Date
            // header.
            e.printStackTrace();
        }
        LiveConfig liveConfig = new LiveConfig(json);
        // The offset is set after construction, so whatever LiveConfig derives from the JSON does
        // not see it.
        liveConfig.setPosition(position);
        return liveConfig;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 286,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // The callback may be null, and then a failure is dropped silently.
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 285, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // As with failures, a result is discarded when no callback was supplied.
        if (callback != null) {
            callback.onSuccess((LiveConfig) obj);
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 287, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // Starts from the base class's headers and adds the login token to them.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", TOKEN);
        return headers;
    }

}
