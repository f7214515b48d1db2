/*
 * Fetches the custom emoji list for a replay with a GET built in the constructor, and converts the
 * JSON reply into a list of CustomEmoji objects. The constructor stores the session id in
 * LegacyRequest's static TOKEN, fills the query, and registers this object as the listener, so
 * onParserBody and then onRequestSuccess or onRequestFailed all run on the same instance. Both
 * result methods forward to the callback only when it is non-null.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CustomEmoji;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问自定义表情地址
 */
public class CustomEmojiRequest extends LegacyRequest<ArrayList<CustomEmoji>> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CustomEmojiRequest(String sessionId, String accountId, String replayId, RequestCallback<ArrayList<CustomEmoji>> callback) {
        super(callback);
        // TOKEN is static, so this one value is shared by every LegacyRequest and replaces any
        // earlier one. It is set before onGet so the request being sent already sees it.
        LegacyRequest.TOKEN = sessionId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("replayId", replayId);
        params.put("deviceType", "android-sdk");
        params.put("deviceVersion", "3.23.0");
        onGet("https://view.streamhost.example" + ApiPaths.REPLAY_CHAT_EMOJI_PATH, params, this);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        // When PatchProxy reports the call as supported, the method returns at once and the
        // callback below is skipped.
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 393, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 392, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (callback != null) {
                // The raw cast relies on onParserBody having produced an ArrayList of CustomEmoji.
                callback.onSuccess((ArrayList) obj);
            }
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 391, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else {
            // optJSONArray yields null when "customEmoji" is missing or not an array, so both that
            // case and an empty array end in the null return below.
            JSONArray jsonArray = body.optJSONArray("customEmoji");
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<CustomEmoji> arrayList = new ArrayList<>();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayList.add(new CustomEmoji(jsonArray.getJSONObject(i)));
                    }
                    return arrayList;
                } catch (JSONException e) {
                    ELog.e("CCCustomEmojiRequest", "parseCustomEmoji error");
                }
            }
            return null;
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
