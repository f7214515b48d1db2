/*
 * Loads a remote JSON configuration selected by a version string and passes it to
 * JsonUtils.paseurlfromjson, keeping a copy in a local file. initConfigInfo stores the context,
 * then either asks the server for the current version or, when offline, parses the cached file.
 * getVersionCode compares the server version with the one saved in preferences. When they differ,
 * or nothing is saved, getJsonFromUrl downloads, parses and caches the new file; when they match,
 * the cache is parsed instead. Network failures fall back to readLocalConfig. The usedDBNetDomain
 * flag picks the file name and preference key, so each domain keeps its own cache, and
 * initConfigInfo must run first because every path uses context.
 */
package com.lanberio.common;

import android.content.Context;
import android.text.TextUtils;

import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;

import java.io.File;

public class DBConfigParse {

    private static final String COM_VERSIONCODE_KEY = "VERSIONCODE";
    private static final String NET_VERSIONCODE_KEY = "NET_VERSIONCODE";
    private static final String NetDomainconfigFileName = "net_verconfigfile";
    private static final String ComDomainConfigFileName = "verconfigfile";
    /**
     * Written by DBYHelper; it selects the file and key pair, so change it before initConfigInfo
     * runs.
     */
    boolean usedDBNetDomain = false;
    /**
     * Not read in this class; DBYHelper reads and writes it as shared state.
     */
    boolean useHttpsProtocol = false;
    private Context context;
    /**
     * Assigned in getVersionCode before getJsonFromUrl runs, which uses it to build the download
     * URL and then stores it.
     */
    private String mVersioncode;


    private String getConfigFileName() {
        return usedDBNetDomain ? NetDomainconfigFileName : ComDomainConfigFileName;
    }

    private String getConfigVersionKey() {
        return usedDBNetDomain ? NET_VERSIONCODE_KEY : COM_VERSIONCODE_KEY;
    }

    private void getJsonFromUrl() {
        // For example, version "12" gives CLIENT_CONFIG + "/config-12.json".
        String url = Constants.CLIENT_CONFIG + "/config-" + mVersioncode + ".json";
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String json = response.toString();
                JsonUtils.paseurlfromjson(json);
                FileUtil.writeFile(context, getConfigFileName(), json);
                // The version is saved only after the parse and the file write, so the next
                // matching check reads this file.
                PreferencesUtils.putString(context, getConfigVersionKey(), mVersioncode);
            }

            @Override
            public void onFail(Exception e) {
                readLocalConfig();
            }
        });
    }

    private String getLocalConfigPath() {
        // Both branches give the same files-dir path; the domain flag only has effect through
        // getConfigFileName.
        return usedDBNetDomain ? context.getFilesDir()
                       .getPath() + File.separator + getConfigFileName()
                       : context.getFilesDir()
                                 .getPath() + File.separator + getConfigFileName();
    }

    private void getVersionCode() {
        String url = Constants.CLIENT_CONFIG + "version.txt";
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String versionTemp = response.toString()
                                             .trim();
                // Reads the saved version for the current domain's key and overwrites any earlier
                // value of the field.
                mVersioncode = PreferencesUtils.getString(context, getConfigVersionKey());
                if (TextUtils.isEmpty(mVersioncode)) {
                    mVersioncode = versionTemp;
                    getJsonFromUrl();
                } else if (!mVersioncode.equals(versionTemp)) {
                    mVersioncode = versionTemp;
                    getJsonFromUrl();
                } else if (mVersioncode.equals(versionTemp)) {
                    try {
                        String file = FileUtil.readFile(context, getConfigFileName());
                        JsonUtils.paseurlfromjson(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                readLocalConfig();
            }
        });
    }

    private void readLocalConfig() {
        File file = new File(getLocalConfigPath());
        // With no cache file nothing is parsed, and JsonUtils keeps whatever state it already had.
        if (!file.exists()) {
            return;
        }
        // The file is read and parsed on a pool thread, not on the caller's thread.
        ThreadPoolManager.getInstance()
                         .execute(new Runnable() {
                                             @Override
                                             public void run() {
                                                 JsonUtils.paseurlfromjson(
                                                         FileUtil.readFile(context, getConfigFileName()));
                                             }
                                         });
    }

    public void initConfigInfo(Context context) {
        this.context = context;
        // With no network the version check is skipped and only the cache can be used.
        if (ConnectUtils.CheckNetWork(context)) {
            getVersionCode();
        } else {
            readLocalConfig();
        }
    }
}
