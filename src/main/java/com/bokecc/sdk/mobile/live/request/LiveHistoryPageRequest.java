/*
 * Fetches a room's history page and animation data with a GET request and delivers a
 * LiveHistoryPageAndAnimBean through the callback. The constructor sets the token, builds the
 * account and room parameters, and starts the request with this object as listener. The base class
 * then calls onParserBody with the response JSON and passes its result to onRequestSuccess, or it
 * reports an error through onRequestFailed. Each overridable method checks the hot-fix proxy first
 * and skips its own body when a patch handles the call.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.LiveHistoryPageAndAnimBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveHistoryPageRequest extends LegacyRequest<LiveHistoryPageAndAnimBean> implements RequestListener{
    // Hot-fix redirection hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = LiveHistoryPageRequest.class.getSimpleName();

    public LiveHistoryPageRequest(String userId, String roomId,String userToken, RequestCallback<LiveHistoryPageAndAnimBean> callback) {
        super(callback);
        // Set before onGet so the token is already on the base class when the request starts.
        this.TOKEN = userToken;
        Map<String ,String> params = new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        onGet("https://portal.streamsvc.example/live/data/dp/page", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        // Returns false whatever code, message or result is passed in.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // A supported proxy result replaces the parsed bean entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 291,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The whole response object is handed to the bean's constructor; no field is read here.
        LiveHistoryPageAndAnimBean liveHistoryAlreadyDataBean = new LiveHistoryPageAndAnimBean(jsonObject);
        return liveHistoryAlreadyDataBean;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 293,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Forwards the failure to the caller's callback without changing it.
        callback.onFailure(errorCode,msg);
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 292, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The cast relies on onParserBody's own path producing a LiveHistoryPageAndAnimBean.
        callback.onSuccess((LiveHistoryPageAndAnimBean) result);
    }
}
