/*
 * Static helpers that prepare Socket.IO connections: one builds a fresh options object per call,
 * and two build chat URLs for live and replay sessions. Neither URL builder keeps state; each
 * looks up a host in the JSON object under the key given as protocol, picks the scheme from the
 * property flag, and appends a path and a query string produced by HttpUtil.createQueryString.
 */
package com.bokecc.sdk.mobile.live.session;

import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.socket.client.IO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket.IO 相关公共方法封装，连接配置参数、连接地址、
 */
public final class SocketIOHelper {

    private static final String TAG = "SocketIOHelper";
    private static final long CONNECT_TIMEOUT_MS = 5000L; // 连接超时时间5s
    public static final int RECONNECTION_ATTEMPTS = 5; // 最大的重连次数

    /**
     *  创建socket.io参数
     * @return IO.Options
     */
    public static IO.Options createOptions() {
        IO.Options options = new IO.Options();
        // forceNew asks the client for a separate connection for each socket instead of sharing an
        // existing one to the same host.
        options.forceNew = true;
        options.reconnectionAttempts = RECONNECTION_ATTEMPTS;
        options.reconnection = true;
        options.timeout = CONNECT_TIMEOUT_MS;
        return options;
    }

    /**
     * 组装直播聊天地址，params 中没有 protocol 对应的地址时返回 null
     * @throws JSONException
     */
    public static String buildLiveUrl(JSONObject params, Viewer viewer, boolean
            property, String protocol, String event) throws JSONException {
        StringBuilder urlSb = new StringBuilder();
        // Checked before getString, which would otherwise throw JSONException for a missing key;
        // callers must handle the null result.
        if (!params.has(protocol)) {
            return null;
        }
        String destination = params.getString(protocol);
        // The property flag chooses the scheme: true gives https, false gives http.
        if (property) {
            urlSb.append("https://").append(destination);
        } else {
            urlSb.append("http://").append(destination);
        }
        urlSb.append("/").append(event);

        // HashMap has no fixed iteration order, so the order of the three query parameters in the
        // URL is not guaranteed.
        Map<String, String> queryMap = new HashMap<>();
        // A null viewer still produces a sessionid parameter, with an empty value.
        queryMap.put("sessionid", viewer == null ? "" : viewer.getKey());
        queryMap.put("platform", "2");
        queryMap.put("terminal", "1");
        urlSb.append("?").append(HttpUtil.createQueryString(queryMap));
        return  urlSb.toString();
    }

    /**
     * 组装回放聊天的URL，params 中没有 protocol 对应的地址时返回 null
     * @throws JSONException
     */
    public static String buildReplayUrl(JSONObject params, String sessionId,
                            boolean property, String protocol, String recordId) throws JSONException {
        StringBuilder urlSb = new StringBuilder();
        if (!params.has(protocol)) {
            return null;
        }
        String destination = params.getString(protocol);
        if (property) {
            urlSb.append("https://").append(destination);
        } else {
            urlSb.append("http://").append(destination);
        }
        // roomid is appended as raw text ahead of the map parameters, and the trailing "&" joins
        // it to the query string that follows; recordId is not passed through createQueryString.
        urlSb.append("/").append("replay?")
                .append("roomid=").append(recordId).append("&");

        Map<String, String> queryMap = new HashMap<>();
        // Unlike buildLiveUrl, the session id is used exactly as passed in.
        queryMap.put("sessionid", sessionId);
        queryMap.put("platform", "2");
        queryMap.put("terminal", "1");

        urlSb.append(HttpUtil.createQueryString(queryMap));
        return urlSb.toString();
    }

}
