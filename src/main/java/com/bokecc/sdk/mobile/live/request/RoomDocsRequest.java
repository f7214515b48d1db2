/*
 * Loads a room's document list and returns it as a HashMap from document id to RoomDocInfo. The
 * constructor starts a GET request for the user and room with itself as listener. onParserBody
 * walks the "docs" array to build the map. onRequestSuccess passes the map to the callback, and
 * onRequestFailed forwards the error code and message. LegacyRequest is extended as a raw type, so
 * the callback's map type is not checked by the compiler. Each overridable method first lets the
 * hot-fix proxy handle the call.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomDocsRequest extends LegacyRequest implements RequestListener {
    // Hot-fix redirection hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = RoomDocsRequest.class.getSimpleName();

    public RoomDocsRequest(String userId, String roomId,
            RequestCallback<HashMap<String, RoomDocInfo>> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        onGet("https://portal.streamsvc.example/api/room/docs", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String key, Object result) {
        // Returns false for every code.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 374,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        HashMap<String, RoomDocInfo> roomDocInfoHashMap = new HashMap<>();
        // getJSONArray throws when "docs" is missing or is not an array, so parsing fails instead
        // of yielding an empty map; an empty array does yield an empty map.
        JSONArray jsonArray = json.getJSONArray("docs");
        // Entries are keyed by getDocId, so a later entry with the same id replaces an earlier
        // one. For example, docs with ids a, b and a produce two entries, and the third doc's info
        // is stored under a.
        for (int i = 0; i < jsonArray.length(); i++) {
            roomDocInfoHashMap.put(new RoomDocInfo(
                            jsonArray.getJSONObject(i)).getDocId(),
                    new RoomDocInfo(jsonArray.getJSONObject(i)));
        }
        return roomDocInfoHashMap;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 376,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 375, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Because the base type is raw, the parsed map reaches the callback without a cast.
        callback.onSuccess(obj);
    }

}
