/*
 * Requests playback information for a room and turns the response into a PlayInfoConfig that is
 * delivered through the callback. The constructor builds user and room query parameters, adds a
 * low-latency flag only when asked to, and starts the GET request with itself as listener.
 * onParserBody reads the upid and the optional live section. Its result reaches the caller through
 * onRequestSuccess, and errors reach the caller through onRequestFailed. Each overridable method
 * defers to the hot-fix proxy when a patch is present.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.core.net.model.PlayInfoConfig;
import com.bokecc.sdk.mobile.live.pojo.PlayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayInfoRequest extends LegacyRequest<PlayInfoConfig> implements
        RequestListener {
    // Hot-fix redirection hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayInfoRequest(String userId, String roomId, boolean isLowLatency,
            RequestCallback<PlayInfoConfig> callback) {
        super(callback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // When isLowLatency is false the parameter is left out altogether rather than sent with
        // another value.
        if (isLowLatency) {
            params.put("lowlatency", "1");
        }
        onGet("https://player.streamsvc.example/api/rtmp/play", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String key, Object result) {
        // Returns false for every code it is given.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 377,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        PlayInfoConfig playInfoConfig = new PlayInfoConfig();
        // optString does not throw when "upid" is absent, so a response without it still produces
        // a config.
        playInfoConfig.setUpid(json.optString("upid"));
        // optJSONObject gives null when "live" is missing or is not an object; in that case no
        // PlayInfo is attached and the config carries only the upid.
        JSONObject jsonObject = json.optJSONObject("live");
        if (jsonObject != null) {
            PlayInfo playInfo = new PlayInfo();
            // PlayInfo reads its own fields from the "live" object through init.
            playInfo.init(jsonObject);
            playInfoConfig.setPlayInfo(playInfo);
        }
        return playInfoConfig;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 379,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 378, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The cast matches onParserBody's unpatched return type.
        callback.onSuccess((PlayInfoConfig) obj);
    }

}
