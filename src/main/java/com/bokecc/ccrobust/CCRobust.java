/*
 * Starts hot-patch loading for one SDK package and version: it checks the arguments, wraps the
 * caller's callback, and starts two PatchExecutor threads, one over patches already on disk and
 * one over patches from the server. Both manipulators get the same wrapping callback. It logs each
 * event when a Logger exists, forwards the event to the caller's callback when one was given, and,
 * when a patch is applied, reports it to the server once. The two threads are started one after
 * the other and run at the same time, so nothing here sets an order between their callbacks.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.service.ServiceManager;
import com.bokecc.ccrobust.utils.DeviceUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchExecutor;
import com.bokecc.robust.PatchManipulate;

import java.io.File;
import java.util.List;

public class CCRobust {

    private static final String TAG = "CCRobust";

    /**
     * Reads the static field named rId from clazz by reflection and parses its string form as an
     * int. A missing field, a non-numeric value or any other failure prints the trace and returns
     * 0.
     */
    public static int getResId(Class clazz, String rId) {
        int id;
        try {
            id = Integer.parseInt(clazz.getField(rId).get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
            id = 0;
        }

        return id;
    }

    /**
     * 动态补丁加载
     *
     * @param context 上下文
     * @param patchPackage 补丁包名
     * @param sdkPkg sdk包名
     * @param sdkVersion sdk版本号
     * @param isDebug 是否是调试模式
     * @param usePatch 是否输出日志
     * @param callBack 补丁回调
     */
    public static void loadPatch(Context context,
                                 String patchPackage, String sdkPkg,
                                 String sdkVersion,
                                 boolean isDebug,
                                 boolean usePatch,
                                 CCRobustCallBack callBack) {
        // usePatch only controls logging. When it is true, a Logger in debug mode is made; when it
        // is false, logger stays null and every log call on this path is skipped. isDebug is
        // passed on separately.
        Logger logger = null;
        if (usePatch) {
            logger = new Logger();
            logger.setDebug(true);
        }
        // Any missing argument ends the call quietly: without a Logger the caller gets no sign,
        // and no thread or callback runs.
        if (context == null ||
                TextUtils.isEmpty(patchPackage) ||
                TextUtils.isEmpty(sdkPkg) ||
                TextUtils.isEmpty(sdkVersion)) {
            if (logger != null) {
                logger.e(TAG, "load patch call fail, params is invalid");
            }
            return;
        }

        if (logger != null) {
            logger.e(TAG, "uuid:" + DeviceUtils.getUuid(context));
        }
        startPatchFetch(context, logger,
                patchPackage , sdkPkg,
                sdkVersion, isDebug, callBack);
    }

    public static void startPatchFetch(final Context context, final Logger logger,
                                        String patchPackage, final String sdkPkg,
                                        final String sdkVersion,
                                        boolean isDebug,
                                        final CCRobustCallBack ccRobustCallBack) {
        if (logger != null) {
            logger.e(TAG, "call startPatchFetch, sdkPkg = " + sdkPkg + ", sdkVersion = " + sdkVersion);
        }
        // Captured by the anonymous callback; inside onPatchApplied it is sent to the server as 0
        // for debug and 1 otherwise.
        final boolean debug = isDebug;
        CCRobustCallBack callBack = new CCRobustCallBack() {
            @Override
            public void exceptionNotify(Throwable throwable, String s) {
                if (logger != null) {
                    logger.e(TAG, "exceptionNotify where: " + s);
                }
                if (ccRobustCallBack != null) {
                    ccRobustCallBack.exceptionNotify(throwable, s);
                }
            }

            @Override
            public void logNotify(String log, String where) {
                if (logger != null) {
                    logger.d(TAG, "logNotify log: " + log + ", where： " + where);
                }
                if (ccRobustCallBack != null) {
                    ccRobustCallBack.logNotify(log, where);
                }
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                if (logger != null) {
                    logger.d(TAG, "onPatchApplied result: " + result + ", patch: " + (patch != null ? patch.getName() : "null"));
                }
                if (patch != null) {
                    try {
                        // The patch name must parse as an int to be reported. A non-numeric name
                        // throws here and the catch below absorbs it, so nothing is reported but
                        // the caller is still notified.
                        int patchId = Integer.parseInt(patch.getName());
                        String localPath = patch.getLocalPath();
                        File trace = new File(localPath);
                        if (trace.exists()) {
                            // The parent of the patch file is the patch's own directory, so
                            // report.mark is kept per patch. The mark is created only after
                            // reportLog returns, so if reporting throws, no mark exists and a
                            // later application reports again.
                            File legoDir = trace.getParentFile();
                            if (legoDir != null && legoDir.exists()) {
                                String markPath = legoDir.getAbsolutePath() + File.separator + "report.mark";
                                File markFile = new File(markPath);
                                if (!markFile.exists()) {// 防止补丁应用多次都上报服务器
                                    // 上报服务器
                                    ServiceManager.reportLog(logger,
                                            sdkVersion, sdkPkg, patchId,
                                            "apply",
                                            result ? 1 : 0,
                                            DeviceUtils.getUuid(context),
                                            debug ? 0 : 1,
                                            "补丁应用");
                                    markFile.createNewFile();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Forwarding happens after the report attempt, whether or not that attempt failed.
                if (ccRobustCallBack != null) {
                    ccRobustCallBack.onPatchApplied(result, patch);
                }
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                if (logger != null) {
                    logger.d(TAG, "onPatchFetched result: " + result + ", isNet: " + isNet + ", patch: " + (patch != null ? patch.getName() : "null"));
                }
                if (ccRobustCallBack != null) {
                    ccRobustCallBack.onPatchFetched(result, isNet, patch);
                }
            }

            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                if (logger != null) {
                    // patches is used without a null check; both manipulators in this package
                    // always pass a list, which is empty on failure.
                    logger.d(TAG, "onPatchListFetched result: " + result + ", isNet: " + isNet + ", patches: " + patches.size());
                }
                for (Patch patch : patches) {
                    if (logger != null) {
                        logger.d(TAG, "onPatchListFetched patch: " + patch.getName());
                    }
                }
                if (ccRobustCallBack != null) {
                    ccRobustCallBack.onPatchListFetched(result, isNet, patches);
                }
            }
        };
        // Both manipulators get the same patchPackage, sdkPkg, sdkVersion and isDebug, so they
        // work in the same filesDir/cc_robust/sdkPkg/sdkVersion tree. Each is paired with its own
        // PatchExecutor thread that also receives the wrapping callback.
        PatchManipulate localPatchManipulateImp = new LocalPatchManipulateImp(context, logger,
                callBack, patchPackage, sdkPkg, sdkVersion, isDebug);
        PatchManipulate netPatchManipulateImp = new NetPatchManipulateImp(context, logger,
                callBack, patchPackage, sdkPkg, sdkVersion, isDebug);
        Thread localTaskThread = new PatchExecutor(context,
                localPatchManipulateImp,
                callBack);
        Thread netTaskThread = new PatchExecutor(context,
                netPatchManipulateImp,
                callBack);
        localTaskThread.start();
        netTaskThread.start();
    }
}
