/*
 * Checks a server for a newer cache package and applies its settings; the request callback sends
 * success to handleSuccess and failure to a log line. handleSuccess validates the DataDTO, then on
 * its own thread copies useLocal and onlineUrl into DpConfig and compares the server version with
 * version.conf under cacheRoot. When an update is needed, it downloads the zip, verifies its MD5
 * and records the new version. The zip is left in place, and InitManager unzips it into the dp
 * folder on a later init.
 */
package com.bokecc.sdk.mobile.live.dpcache;

import android.app.Application;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.dpcache.util.DpCache;
import com.bokecc.sdk.mobile.live.dpcache.util.FileIOUtils;
import com.bokecc.sdk.mobile.live.dpcache.util.FileUtils;
import com.bokecc.sdk.mobile.live.dpupdate.service.CheckUpdateRequest;
import com.bokecc.sdk.mobile.live.dpupdate.service.DpDownloader;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class UpdateManager {

    private static final String TAG = "UpdateManager";

    public static void checkUpdate(String checkUpdateUrl) {
        // As in InitManager, nothing happens unless the engine context is an Application.
        boolean isApplication = DWLiveEngine.getInstance().getContext() instanceof Application ;
        if (!isApplication) {
            return;
        }
        // handleSuccess moves the network and file work onto a new thread, so onSuccess returns
        // quickly.
        CheckUpdateRequest requestUtil = new CheckUpdateRequest(checkUpdateUrl, new RequestCallback<ResponseBean.DataDTO>() {
            @Override
            public void onSuccess(ResponseBean.DataDTO responseBean) {
                handleResponse(responseBean);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                handleError("" + errorCode, errorMsg);
            }
        });
    }

    public static void handleResponse(ResponseBean.DataDTO response) {
        handleSuccess(response);
    }

    private static void handleFailed(String errorCode, String errorMsg) {
        ELog.e(TAG, "[handleFailed]  [errorCode=" + errorCode + ", errorMsg=" + errorMsg + "]");
    }

    public static void handleError(String errorCode, String errorMsg) {
        handleFailed(errorCode, errorMsg);
    }

    private static void handleSuccess(ResponseBean.DataDTO response) {
        if (null == response) {
            ELog.e(TAG, "response is null");
            return;
        }
        // Each of these cases ends the update silently. A version sent as JSON null arrives as the
        // text "null", and an absent useLocal or updateForce leaves the field null.
        if ("null".equals(response.getVersion())) {
            return;
        }
        if (null == response.getUseLocal()) {
            return;
        }
        if (null == response.getUpdateForce()) {
            return;
        }
        // Because the default is 200, an unparseable version still passes the gate below, while
        // the worker then uses 0 as the version; for example, "abc" continues with version 0.
        int serverVersion = 200;
        try {
            serverVersion = Integer.parseInt(response.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Versions below 200 are refused; for example, 199 only logs an error.
        if (serverVersion >= 200) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        ELog.i(TAG, "[UpdateManager run]  [start]");
                        long startTime = System.currentTimeMillis();
                        ELog.i(TAG, "[run]  [response=" + response.toString() + "]");
                        int version = 0;
                        try {
                            version = Integer.parseInt(response.getVersion());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String fileUrl = response.getFileUrl();
                        String onlineUrl = response.getOnlineUrl();
                        int useLocalCode = response.getUseLocal();
                        int updateForceCode = response.getUpdateForce();
                        // config
                        if (!TextUtils.isEmpty(onlineUrl)) {
                            DpConfig.getInstance().onlineUrl = onlineUrl;
                        }
                        // Any nonzero code turns local use on, and the raw code is kept as well.
                        // onlineUrl is replaced only when the server sends a non-empty value.
                        DpConfig.getInstance().useLocal.set(useLocalCode != 0);
                        DpConfig.getInstance().useLocalCode.set(useLocalCode);
                        // release
                        DpCache.release();
                        // handle file
                        String cacheRoot = DpConfig.getInstance().cacheRoot;
                        String versionFilePath = cacheRoot + File.separator + "version.conf";
                        boolean needUpdate = false;
                        File versionFile = new File(versionFilePath);
                        // An update is needed when version.conf is missing or the server forces
                        // one. Otherwise only a strictly larger version counts: a stored "201"
                        // with server version 202 updates, server version 201 does not, and an
                        // empty or non-numeric stored value never triggers an update.
                        if (!versionFile.exists() || updateForceCode != 0) {
                            needUpdate = true;
                        } else {
                            String oldVersion = FileIOUtils.readFile(versionFile);
                            if (!TextUtils.isEmpty(oldVersion)) {
                                try {
                                    if (version > Integer.parseInt(oldVersion)) {
                                        needUpdate = true;
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                        if (needUpdate) {
                            String zipFilePath = cacheRoot + File.separator + DpConstants.ZIP_FILE_NAME;
                            // With an empty fileUrl nothing is downloaded, yet a zip already lying
                            // at the path still has its version recorded below.
                            if (!TextUtils.isEmpty(fileUrl)) {
                                ELog.i(TAG, "download :" + fileUrl);
                                boolean isDownLoadSuccess = DpDownloader.download(fileUrl, zipFilePath);
                                if (!isDownLoadSuccess) {
                                    ELog.e(TAG, "dp zip down failed:" + fileUrl + ", save path is:" + zipFilePath);
                                    return;
                                }
                                String md5 = response.getMd5();
                                // The check runs only when the server sent a digest. A mismatching
                                // file is deleted so that InitManager never unpacks it.
                                if (!TextUtils.isEmpty(md5) && !md5Matches(new File(zipFilePath), md5)) {
                                    ELog.e(TAG, "dp zip md5 mismatch:" + fileUrl + ", save path is:" + zipFilePath);
                                    FileUtils.delete(new File(zipFilePath));
                                    return;
                                }
                            }
                            File zipFile = new File(zipFilePath);
                            if (zipFile.exists()) {
                                // version.conf is rewritten only when a zip is present, so the
                                // recorded version follows the package waiting to be installed.
                                // The old file is removed first so that createNewFile can succeed.
                                FileUtils.delete(versionFile);
                                File newVersionFile = new File(versionFilePath);
                                try {
                                    boolean newFields = newVersionFile.createNewFile();
                                    if (newFields) {
                                        boolean isVersionFileWriteSuccess = FileIOUtils.writeFile(newVersionFile, String.valueOf(version));
                                        if (!isVersionFileWriteSuccess) {
                                            ELog.e(TAG, "versionFile write failed");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ELog.i(TAG, "no need update");
                        }
                        ELog.i(TAG, "[UpdateManager run]  [end] update cost:" + (System.currentTimeMillis() - startTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ELog.i(TAG, "UpdateManager/run?e=" + e.getMessage());
                    }
                }
            }.start();

        } else {
            ELog.e(TAG, "handleSuccess?version=" + serverVersion + "&version < 200");
        }
    }

    /**
     * Streams the file through MD5 in 8 KB chunks, so a large zip need not fit in memory. It then
     * compares the lowercase hex text with the expected value, ignoring case and surrounding
     * spaces; any read or digest error counts as a mismatch.
     */
    private static boolean md5Matches(File file, String expected) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xF after the
                // shift keeps negative bytes correct, so -1 (0xFF) becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
