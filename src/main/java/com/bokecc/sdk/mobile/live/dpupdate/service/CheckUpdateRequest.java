/*
 * Sends a GET to the given URL as soon as the object is built, with no parameters and itself as
 * the listener. The response body becomes one ResponseBean.DataDTO, which goes to the
 * RequestCallback passed in. A failure goes to that same callback as its code and message.
 */
package com.bokecc.sdk.mobile.live.dpupdate.service;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.DataRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.dpcache.ResponseBean;

import org.json.JSONObject;

/**
 * Asks the document framework's update service which framework version to use.
 */
public class CheckUpdateRequest extends DataRequest<ResponseBean.DataDTO> implements RequestListener {

    public CheckUpdateRequest(String url, RequestCallback<ResponseBean.DataDTO> callback) {
        super(callback);
        // The request starts from the constructor, so super(callback) must come first, because the
        // listener methods below use callback.
        onGet(url, null, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The whole body object goes to DataDTO, and any exception it throws leaves this method.
        return new ResponseBean.DataDTO(body);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess((ResponseBean.DataDTO) result);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    /**
     * A cancelled request calls neither onSuccess nor onFailure, so the caller hears nothing back.
     */
    @Override
    public void onRequestCancel() {
    }
}
