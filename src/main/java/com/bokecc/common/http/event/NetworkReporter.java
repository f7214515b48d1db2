/*
 * Buffers RequestInfo timing records and uploads them in batches through the log manager for the
 * current business code. add appends records and, once the buffer holds maxBatchSize of them,
 * hands a snapshot to report. report adds app and device fields, turns each record into a JSON
 * object under "httpTime" and picks the log manager from the business code.
 */
package com.bokecc.common.http.event;

import android.os.Build;
import android.text.TextUtils;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.http.model.RequestInfo;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLiveLogManager;
import com.bokecc.common.log.CCPushLogManager;
import com.bokecc.common.log.CCVodLogManager;
import com.bokecc.common.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkReporter {
    /**
     * Pending records. It is emptied each time a batch is sent.
     */
    private final ArrayList<RequestInfo> data = new ArrayList<>();
    private int maxBatchSize = 20;

    public void add(RequestInfo requestInfo) {
        // When no business code is set, the record is dropped and never buffered.
        if (TextUtils.isEmpty(CCCrashManager.getInstance().getBusiness()))
            return;
        data.add(requestInfo);
        if (data.size() >= maxBatchSize) {
            // Copies the buffer and then clears it, so report works on its own list and new
            // records begin the next batch. With a size of 20, the 20th add sends records 1 to 20.
            ArrayList<RequestInfo> list = new ArrayList<>(data);
            data.clear();
            report(list);
        }
    }

    private void report(ArrayList<RequestInfo> list) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "network");
        map.put("package_name", Tools.getAppPackageName());
        String business = CCCrashManager.getInstance().getBusiness();
        // The app version is taken from the SDK that matches the business code. Any other code
        // uses the generic business SDK version.
        if (TextUtils.equals(business, "1001"))
            map.put("app_version", CCCrashManager.getInstance().getVodSdkVersion());
        else if (TextUtils.equals(business, "2001"))
            map.put("app_version", CCCrashManager.getInstance().getLiveSdkVersion());
        else if (TextUtils.equals(business, "2002"))
            map.put("app_version", CCCrashManager.getInstance().getPushSdkVersion());
        else if (TextUtils.equals(business, "3001"))
            map.put("app_version", CCCrashManager.getInstance().getClassSdkVersion());
        else
            map.put("app_version", CCCrashManager.getInstance().getBusinessSdkVersion());
        map.put("phone_brand", Build.BRAND);
        map.put("cpu_abi", Tools.getCpuAbi());

        JSONArray array = new JSONArray();
        // A record that fails to serialize is logged and left out, and the rest of the batch is
        // still sent.
        for (RequestInfo info : list) {
            try {
                JSONObject object = new JSONObject();
                object.put("url", info.getUrl());
                object.put("params", info.getParams());
                object.put("domain", info.getDomain());
                object.put("httpDnsIp", info.getHttpDnsIp());
                object.put("path", info.getPath());

                object.put("time", info.getTime());
                object.put("httpdns", info.getHttpDnsTime());
                object.put("dns", info.getDnsTime());
                object.put("tcp", info.getTcpTime());
                object.put("ssl", info.getSslTime());
                object.put("server", info.getServerTime());
                object.put("download", info.getDownloadTime());

                array.put(object);
            } catch (JSONException e) {
                Tools.log("NetWorkInfoReport", e.toString());
            }
        }
        map.put("httpTime", array);
        // Only these four codes reach a log manager. For any other code, the payload is built but
        // not passed on.
        switch (business) {
            case "1001":
                CCVodLogManager.getInstance().log(map);
                break;
            case "2001":
                CCLiveLogManager.getInstance().log(map);
                break;
            case "2002":
                CCPushLogManager.getInstance().log(map);
                break;
            case "3001":
                CCClassLogManager.getInstance().log(map);
                break;
        }
    }
}
