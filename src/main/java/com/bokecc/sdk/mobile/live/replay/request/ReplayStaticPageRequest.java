/*
 * Loads replay static page data from a caller-supplied URL and turns the datas array of the reply
 * into a list of ReplayStaticPageInfo, one per element, in array order. The constructor sends a
 * GET without query parameters and registers itself as listener. onParserBody builds the list, and
 * the success and failure callbacks pass the list, or the error code and message, on to the
 * caller.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回放-加载静态页面数据
 */
public class ReplayStaticPageRequest extends LegacyRequest<List<ReplayStaticPageInfo>> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplayStaticPageRequest(String url, RequestCallback<List<ReplayStaticPageInfo>> requestCallback) {
        super(requestCallback);
        // The URL is used exactly as given with a null parameter map, so any query string must
        // already be included.
        onGet(url, null, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 425, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int code, String desp, Object packet) {
        return false;
    }

    @Override
    public List<ReplayStaticPageInfo> onParserBody(JSONObject body) throws Exception {
        // A supported PatchProxy result skips the parsing below and is returned as a raw List.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 423, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ReplayStaticPageInfo> replayStaticPageInfos = null;
        // A null body yields null rather than an empty list. An empty datas array yields an empty
        // list, so the two cases stay distinct.
        if (body == null || TextUtils.isEmpty(body.toString())) {
            return replayStaticPageInfos;
        }
        replayStaticPageInfos = new ArrayList<>();
        // The page list is a JSON array under datas; LegacyRequest hands over the whole response for
        // it.
        JSONArray pageArray = body.getJSONArray("datas");
        // getJSONArray above throws if datas is missing or not an array, and getJSONObject throws
        // on a non-object element. Either way no partial list is returned.
        for (int i = 0; i < pageArray.length(); i++) {
            JSONObject pageObject = pageArray.getJSONObject(i);
            ReplayStaticPageInfo pageInfo = new ReplayStaticPageInfo(pageObject);
            replayStaticPageInfos.add(pageInfo);
        }
        return replayStaticPageInfos;
    }

    @Override
    public void onRequestSuccess(Object simpleData) {
        if (PatchProxy.proxy(new Object[]{simpleData}, this, changeQuickRedirect, false, 424, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw List cast is unchecked, and its elements are the ReplayStaticPageInfo objects
        // built in onParserBody.
        callback.onSuccess((List) simpleData);
    }
}
