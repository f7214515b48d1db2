/*
 * Static helpers for building OkHttp requests: appending encoded query parameters to a URL,
 * setting a header set on a Request.Builder, and making a JSON request body from a map. Each one
 * returns its input unchanged, or an empty body, when the map is null or empty.
 */
package com.bokecc.common.http.util;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    public static final String KEY_NUMBER_1 = "42";
    public static final String KEY_NUMBER_2 = "87";
    public static final String CONTENT_LENGTH_HEADER="Content-Length";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String CONNECTION_HEADER = "Connection";
    public static final String KEY_PART_1="YOUR_KEY_PART_1";
    public static final String KEY_NUMBER_3="13";
    public static final String KEY_PART_2="YOUR_KEY_PART_2";
    public static final String KEY_PART_3="YOUR_KEY_PART_3";
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json");
    public static String appendQueryParams(String url,Map<String,Object> params){
        if (params == null || params.isEmpty()){
            return url;
        }
        try {
            if (TextUtils.isEmpty(url)){
                url = "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            if (url.indexOf('&')>0 || url.indexOf('?')>0){
                stringBuilder.append("&");
            }else {
                stringBuilder.append("?");
            }
            for (Map.Entry<String,Object> entry:params.entrySet()){
                // Values are passed through String.valueOf and URL-encoded, so null becomes
                // "null". Keys are appended without encoding.
                String value = String.valueOf(entry.getValue());
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(value, "UTF-8"));
                stringBuilder.append("&");
            }
            // Removes the "&" left after the last pair. The map is known to be non-empty at this
            // point.
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
            url = stringBuilder.toString();
            return url;
        }catch (UnsupportedEncodingException e){
            Tools.loge(TAG,e.toString());
        }
        // Reached only if encoding fails. The url returned is the input, or "" if the input was
        // empty.
        return url;
    }

    //通过更新builder,返回RequestBuilder
    public static Request.Builder addHeaders(Request.Builder builder, Map<String,Object> headers){
        if (headers == null || headers.isEmpty()){
            return builder;
        }
        // builder.headers replaces every header already on the builder. If add throws for an
        // invalid name or value, the headers added before it are still applied.
        Headers.Builder headerBuilder = new Headers.Builder();
        try {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    headerBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }catch (Exception e){
            Tools.loge(TAG,e.toString());
        }
        builder.headers(headerBuilder.build());
        return builder;
    }

    public static RequestBody buildJsonBody(Map<String, Object> body){
        // A null or empty map, or a failed conversion, gives an empty body that still carries the
        // JSON media type.
        ByteString param = ByteString.encodeUtf8("");
        if (body != null && !body.isEmpty()){
            try {
                param = ByteString.encodeUtf8(new JSONObject(body).toString());
            } catch (Exception e) {
                Tools.loge(TAG,e.toString());
            }
        }
        return RequestBody.create(JSON_MEDIA_TYPE,param);
    }

}
