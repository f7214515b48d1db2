/*
 * Turns a wake-up request's response into exactly one AppWakeUpListener call. A failed response
 * passes on its message. A successful one first asks the client to decode the wake-up by the
 * stored uri, then parses the data into AppData through OpenInstallClient.decodeAppData.
 */
package com.fm.openinstall;

import android.net.Uri;

import com.fm.openinstall.core.InstallCallback;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import org.json.JSONException;

/**
 * Hands the wake-up result to the app's listener; a decoded wake-up is then reported with its uri
 * (null for a clipboard wake-up).
 */
class AgoraEventHandler implements InstallCallback {

    public final OpenInstallClient client;
    public final AppWakeUpListener listener;
    public final Uri uri;

    public AgoraEventHandler(OpenInstallClient client, AppWakeUpListener listener, Uri uri) {
        this.client = client;
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Any code other than SUCCESS (FAIL or ERROR) skips decodeWakeUpByUri; the listener gets
        // null data and the response message.
        if (response.getResultCode() != ResultCode.SUCCESS) {
            if (listener != null) {
                listener.onWakeUpFinish(null, response.getMessage());
            }
            return;
        }
        // Runs even when no listener is set, so the client's wake-up handling does not depend on
        // the app listening.
        client.decodeWakeUpByUri(uri);
        if (listener == null) {
            return;
        }
        try {
            listener.onWakeUpFinish(OpenInstallClient.decodeAppData(client, response.getData()), null);
        } catch (JSONException e) {
            // Data that is not valid JSON is reported like a failure: null data and the parse
            // message with a prefix.
            listener.onWakeUpFinish(null, "bad wake-up data: " + e.getMessage());
        }
    }
}
