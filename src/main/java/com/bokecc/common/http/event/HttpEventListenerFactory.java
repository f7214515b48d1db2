/*
 * Creates one timing listener per OkHttp call. Calls to the excluded logging hosts, calls without
 * a tag and calls that fail in any step get EventListener.NONE. For all other calls it fills URL,
 * query, host and path on the tag's RequestInfo before timing starts.
 */
package com.bokecc.common.http.event;

import android.text.TextUtils;

import com.bokecc.common.http.model.RequestInfo;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

public class HttpEventListenerFactory implements EventListener.Factory {
    /**
     * Excluding these hosts keeps the report uploads themselves from being timed.
     */
    private boolean isExcludedHost(String host) {
        return TextUtils.isEmpty(host)
                || "logger.videocloud.example".equals(host)
                || "logger-data.videocloud.example".equals(host);
    }

    @Override
    public EventListener create(Call call) {
        try {
            HttpUrl httpUrl = call.request().url();
            final String host = httpUrl.host();
            if (isExcludedHost(host)) {
                return EventListener.NONE;
            }

            Object tag = call.request().tag();
            if (tag != null) {
                // A tag of another type throws ClassCastException here, which the catch below
                // turns into NONE.
                RequestInfo requestInfo = (RequestInfo) tag;
                String url = httpUrl.toString();
                String params = "";
                int i = url.lastIndexOf('?');
                if (i != -1) {
                    params = url.substring(i + 1);
                    url = url.substring(0, i);
                }
                requestInfo.setUrl(url);
                requestInfo.setParams(params);
                requestInfo.setDomain(host);//配置域名信息
                requestInfo.setPath(httpUrl.url().getPath());
                return new HttpEventListener(requestInfo);
            }
        } catch (Exception e) {
            return EventListener.NONE;
        }
        return EventListener.NONE;
    }
}
