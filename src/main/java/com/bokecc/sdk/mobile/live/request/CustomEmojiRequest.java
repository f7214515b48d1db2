/*
 * Fetches a room's custom emoji set with a GET that the constructor itself issues, so creating the
 * object starts the request. The query carries the account and room ids plus fixed device fields.
 * onParserBody turns the response body into a list of CustomEmoji. onRequestSuccess casts its data
 * argument back to that list type and passes it to the callback, while onRequestFailed forwards
 * the error code and text.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.ApiPaths;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CustomEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomEmojiRequest extends LegacyRequest<ArrayList<CustomEmoji>> implements RequestListener {
    public CustomEmojiRequest(String token, String userId, String roomId, RequestCallback<ArrayList<CustomEmoji>> callback) {
        super(callback);
        // TOKEN is filled in before onGet is called, because the request is started from inside
        // this constructor.
        TOKEN = token;
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        params.put("deviceType", "android-sdk");
        params.put("deviceVersion", "3.23.0");
        onGet("https://api.liveroom.example" + ApiPaths.CHAT_EMOJI_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        JSONArray customEmojiList = object.optJSONArray("customEmoji");
        // A missing or empty "customEmoji" array yields null rather than an empty list.
        if (customEmojiList != null && customEmojiList.length() > 0) {
            ArrayList<CustomEmoji> customEmojis = new ArrayList<>();
            try {
                for (int i = 0; i < customEmojiList.length(); i++) {
                    CustomEmoji customEmoji = new CustomEmoji(customEmojiList.getJSONObject(i));
                    customEmojis.add(customEmoji);
                }
                return customEmojis;
            } catch (JSONException e) {
                ELog.e("CCCustomEmojiRequest", "parseCustomEmoji error");
                return null;
            }
        }
        return null;
    }

    @Override
    public void onRequestFailed(int error, String desc) {
        if (callback != null) {
            callback.onFailure(error, desc);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The callback may be null here, and then both success and failure are dropped without
        // notice.
        if (callback != null) {
            callback.onSuccess((ArrayList<CustomEmoji>) data);
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String formatJSON, Object object) {
        return false;
    }
}
