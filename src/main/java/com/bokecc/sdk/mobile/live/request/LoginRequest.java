/*
 * Logs a viewer into a live room with a GET issued from the constructor. Room and user ids and
 * fixed client fields always go into the query. Optional viewer fields are added only when
 * present. getRequestHeaders supplies version, device and token headers, and creates the shared
 * DWLiveEngine.deviceInfo on first use. onParserBody wraps the whole response body in a
 * LoginResponse, which onRequestSuccess passes to the callback.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.LoginResponse;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest extends LegacyRequest<LoginResponse> implements RequestListener {

    public LoginRequest(LoginInfo loginInfo, RequestCallback<LoginResponse> callback) {
        super(callback);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", loginInfo.getUserId());
        params.put("roomid", loginInfo.getRoomId());
        // 有值才需要添加此参数
        if (loginInfo.getViewerName() != null && !loginInfo.getViewerName().isEmpty()) {
            params.put("viewername", loginInfo.getViewerName());
        }
        if (loginInfo.getViewerToken() != null && !loginInfo.getViewerToken().isEmpty()) {
            params.put("viewertoken", loginInfo.getViewerToken());
        }
        if (loginInfo.getViewerCustomUa() != null && !loginInfo.getViewerCustomUa().isEmpty()) {
            params.put("viewercustomua", loginInfo.getViewerCustomUa());
        }
        if (loginInfo.getViewerCustomInfo() != null && !loginInfo.getViewerCustomInfo().isEmpty()) {
            params.put("viewercustominfo", loginInfo.getViewerCustomInfo());
        }
        if (loginInfo.getGroupId() != null && !loginInfo.getGroupId().isEmpty()) {
            params.put("groupid", loginInfo.getGroupId());
        }

        // service and client always go out as the fixed value "2", and version as the SDK version
        // string.
        params.put("service", "2");
        params.put("client", "2");
        params.put("version", "3.23.0");

        onGet("https://api.liveroom.example/api/room/login", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // A new map is built here and does not start from super.getRequestHeaders(), unlike
        // LotteryCommitRequest.
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("version", Tools.getVersionName());
        headMap.put("SDKVersion", "3.23.0");
        // deviceInfo is a shared static field, and it is created here if nothing has set it yet,
        // so the calls below have an object to read from.
        if (DWLiveEngine.deviceInfo == null) {
            DWLiveEngine.deviceInfo = new DeviceInfo();
        }
        // Device values are URL-encoded, so spaces or non-ASCII text in the id, phone info or user
        // agent are percent-encoded before going into a header.
        headMap.put("ClientID", URLEncoder.encode(DWLiveEngine.deviceInfo.getAndroidId()));
        headMap.put("phoneInfo", URLEncoder.encode(DWLiveEngine.deviceInfo.getPhoneInfo()));
        // The inherited TOKEN is sent twice, under "token" and under "X-HD-Token".
        headMap.put("token", TOKEN);
        headMap.put("user-agent", URLEncoder.encode(DWLiveEngine.deviceInfo.getUserAgent()));

        // 课堂属性
        headMap.put("X-HD-Token", TOKEN);
        return headMap;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The whole body is handed to LoginResponse, and any exception its constructor throws
        // leaves onParserBody.
        return new LoginResponse(body);
    }

    @Override
    public void onRequestFailed(int error, String desc) {
        callback.onFailure(error, desc);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((LoginResponse) data);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String formatJSON, Object object) {
        return false;
    }
}
