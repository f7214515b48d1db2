/*
 * Maps an install request's response to one onInstallFinish call, parsing successful data through
 * OpenInstallClient.decodeAppData and passing failures on as their message.
 */
package com.fm.openinstall;

import com.fm.openinstall.core.InstallCallback;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import org.json.JSONException;

/**
 * Hands the install result to the app's listener: the parsed data, or the error message.
 */
class AppInstallCallback implements InstallCallback {

    public final OpenInstallClient client;
    public final AppInstallListener listener;

    public AppInstallCallback(OpenInstallClient client, AppInstallListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Nothing else happens for an install result, so without a listener the response is simply
        // dropped.
        if (listener == null) {
            return;
        }
        if (response.getResultCode() != ResultCode.SUCCESS) {
            listener.onInstallFinish(null, response.getMessage());
            return;
        }
        try {
            listener.onInstallFinish(OpenInstallClient.decodeAppData(client, response.getData()), null);
        } catch (JSONException e) {
            // A parse failure gives null data and the exception message with a prefix, so exactly
            // one of the two arguments is null.
            listener.onInstallFinish(null, "bad install data: " + e.getMessage());
        }
    }
}
