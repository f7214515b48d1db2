/*
 * Sends a POST through HttpURLConnection to the address that ServerSetting.url builds from the
 * given url. The encoded params form the query string, and the body is either a form-encoded map
 * or plain text. Transport failures and non-200 statuses return FAIL with a negative code, while a
 * 200 answer is parsed into SUCCESS or ERROR by its code field. Checked I/O errors become
 * responses rather than exceptions, and the connection is always disconnected.
 */
package com.fm.openinstall.net;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one place the SDK's requests go out. A request is a POST: the common parameters in the query,
 * the body form-encoded (a map, whose keys may repeat) or as plain text. The server answers
 * {"code": 0 for success, "message": ..., "data": ...}.
 */
public class HttpClient {
    /**
     * Applied separately to connecting and to reading, so a slow call can take roughly twice this.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public ApiResponse request(String url, Map params, Map body) {
        return send(url, params, "application/x-www-form-urlencoded", body);
    }

    public ApiResponse request(String url, Map params, String body) {
        // A null body is sent as empty text.
        return send(url, params, "text/plain; charset=utf-8", body == null ? "" : body);
    }

    private ApiResponse send(String url, Map params, String contentType, Object body) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // An empty query adds no '?'. For example, params {a=1, b=null} give "?a=1".
            String target = ServerSetting.url(url) + (query.isEmpty() ? "" : "?" + query);
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            // Required before getOutputStream can send a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            // Map bodies are form-encoded the same way as the query; any other body must be a
            // String.
            String text = body instanceof Map ? encode((Map) body) : (String) body;
            out.write(text.getBytes("UTF-8"));
            out.close();
            // Completes the request and waits for the status line.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Any status but 200 is FAIL -2, and the body is not read. For example, 404 gives
                // the message "HTTP 404".
                return failure(ResultCode.FAIL, -2, "HTTP " + status);
            }
            return parse(read(connection.getInputStream()));
        } catch (IOException e) {
            // Connection, timeout and read failures are FAIL -1 with the exception's text.
            return failure(ResultCode.FAIL, -1, e.toString());
        } finally {
            if (connection != null) {
                // In finally, so every path releases the connection.
                connection.disconnect();
            }
        }
    }

    /** A code other than 0 is the server's refusal (ERROR); text that is not the answer's JSON too. */
    private static ApiResponse parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // A missing code defaults to -3, so an answer without one counts as ERROR.
            int code = json.optInt("code", -3);
            ApiResponse response = new ApiResponse(code == 0 ? ResultCode.SUCCESS : ResultCode.ERROR, code);
            response.setMessage(json.isNull("message") ? null : json.optString("message"));
            // optString turns a nested data object into its JSON text, which getServerConfig later
            // parses again.
            response.setData(json.isNull("data") ? null : json.optString("data"));
            return response;
        } catch (JSONException e) {
            // A 200 body that is not a JSON object is ERROR -3, not FAIL.
            return failure(ResultCode.ERROR, -3, "bad answer: " + e.getMessage());
        }
    }

    private static ApiResponse failure(ResultCode resultCode, int code, String message) {
        ApiResponse response = new ApiResponse(resultCode, code);
        response.setMessage(message);
        return response;
    }

    /** Entries with a null value are left out. */
    private static String encode(Map map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() == null) {
                    continue;
                }
                // '&' goes only between pairs: {a=1, b=2} gives "a=1&b=2", in the map's iteration
                // order.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding, so a space becomes '+', and keys and values are
                // encoded alike.
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Closed even when reading fails.
            in.close();
        }
    }
}
