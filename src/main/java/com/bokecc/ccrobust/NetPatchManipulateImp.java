/*
 * Brings patches from the server into local storage. fetchPatchList asks
 * ServiceManager.checkVersion for the patch list and marks local patch directories the server no
 * longer names with clear.mark. It then downloads each new id into its own directory as patch.jar,
 * unzips it, and checks the META-INF/PATCH.MF inside against the SDK package and version. Each
 * accepted patch is reported through onPatchFetched, each rejected one is removed and reported as
 * a failure, and the newly added patches are reported together through onPatchListFetched. The
 * marked directories are deleted by the local manipulator, which works in the same root.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.entity.PatchInfoBean;
import com.bokecc.ccrobust.entity.PatchResponseBean;
import com.bokecc.ccrobust.service.ServiceManager;
import com.bokecc.ccrobust.utils.FileUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchManipulate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetPatchManipulateImp extends PatchManipulate {

    private static final String TAG = "NetPatchManipulateImp";

    private String mPatchRootDir;
    private CCRobustCallBack mRobustCallBack;    // fetchpath callBack
    private String mPatchClassName;
    private String mSdkVersion;
    private String mSdkPkg;
    private boolean mIsDebug;
    private Logger mLogger;

    public NetPatchManipulateImp(Context context, Logger logger,
                                 CCRobustCallBack robustCallBack,
                                 String patchPackage, String sdkPkg,
                                 String sdkVersion, boolean isDebug) {
        mRobustCallBack = robustCallBack;//这里就是补丁回调
        mPatchClassName = patchPackage + ".PatchesInfoImpl";
        mSdkPkg = sdkPkg;
        mSdkVersion = sdkVersion;
        mIsDebug = isDebug;
        mLogger = logger;
        mPatchRootDir = context.getFilesDir() + File.separator + "cc_robust" + File.separator + mSdkPkg + File.separator + mSdkVersion;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        List<Patch> patchList = new ArrayList<>();
        // A null result counts as a failed list fetch; a non-null one, even if empty, counts as a
        // success.
        List<PatchResponseBean> patchResponseBeanList = ServiceManager.checkVersion(mLogger, mSdkVersion, mSdkPkg, mIsDebug);
        if (patchResponseBeanList != null) {
            // Runs before any download, so only directories that existed before this call are
            // compared with the server list and possibly marked.
            syncFileListWithServer(patchResponseBeanList);
            for (int i = 0; i < patchResponseBeanList.size(); i++) {
                PatchResponseBean patchResponseBean = patchResponseBeanList.get(i);
                if (patchResponseBean == null || TextUtils.isEmpty(patchResponseBean.getId())) continue;
                String patchVersion = patchResponseBean.getId();
                String destPathRootDir = context.getFilesDir() + File.separator + "cc_robust"
                        + File.separator + mSdkPkg + File.separator + mSdkVersion;
                String destPathTempDir = destPathRootDir + File.separator + patchVersion;

                File destPathTempDirFile = new File(destPathTempDir);
                // An existing directory means the id was handled before, so it is skipped and not
                // added to patchList; the returned list holds only patches downloaded in this
                // call.
                if (!destPathTempDirFile.exists()) {
                    destPathTempDirFile.mkdirs();
                } else {
                    continue;
                }
                String patchPath = destPathTempDir + File.separator + "patch.jar";
                // The download target is the same patch.jar path the local manipulator builds, so
                // a later local fetch finds it.
                boolean result = ServiceManager.downloadPath(mLogger, patchResponseBean.getDownloadUrl(), patchPath);
                if (result) {
                    File patchFile = new File(patchPath);
                    if (patchFile.exists()) {
                        try {
                            // The jar is unpacked into an ext subdirectory only so PATCH.MF can be
                            // read; the Patch itself points at the jar.
                            FileUtils.unzipFile(patchFile.getAbsolutePath(), destPathTempDir + File.separator + "ext" + File.separator);
                            File patchInfFile = new File(destPathTempDir
                                    + File.separator + "ext"
                                    + File.separator + "META-INF"
                                    + File.separator + "PATCH.MF");
                            if (patchInfFile.exists()) {
                                PatchInfoBean patchInfoBean = new PatchInfoBean(patchInfFile);
                                // sdk版本号或者包名不一致时，不加载补丁
                                if (mSdkPkg.equals(patchInfoBean.getSdkPackageName())
                                        && mSdkVersion.equals(patchInfoBean.getSdkVersion())) {
                                    Patch patch = new Patch();
                                    patch.setName(patchResponseBean.getId());
                                    patch.setLocalPath(patchPath);
                                    patch.setPatchesInfoImplClassFullName(mPatchClassName);
                                    patchList.add(patch);
                                    if (mRobustCallBack != null) {
                                        // net patch fetch success
                                        mRobustCallBack.onPatchFetched(true, true, patch);
                                    }
                                } else {
                                    handleFetchPatchFailed(destPathTempDir);
                                }
                            } else {
                                handleFetchPatchFailed(destPathTempDir);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        handleFetchPatchFailed(destPathTempDir);
                    }
                } else {
                    handleFetchPatchFailed(destPathTempDir);
                }
            }
            if (mRobustCallBack != null) {
                // list fetch success
                mRobustCallBack.onPatchListFetched(true, true, patchList);
            }
        } else {
            if (mRobustCallBack != null) {
                // list fetch failed
                mRobustCallBack.onPatchListFetched(false, true, new ArrayList<Patch>());
            }
        }
        return patchList;

    }

    /**
     * Deletes the patch's directory so the existence check in fetchPatchList lets a later run
     * download the id again, then reports a failed network fetch with a null patch.
     */
    private void handleFetchPatchFailed(String destPathTempDir) {
        File removeFile = new File(destPathTempDir);
        if (removeFile.exists()) {
            FileUtils.delete(removeFile);
        }
        if (mRobustCallBack != null) {
            // net patch fetch failed
            mRobustCallBack.onPatchFetched(false, true, null);
        }
    }

    /**
     * Example: local directories 3 and 5 with server ids 5 and 7 give 3 a clear.mark, leave 5 as
     * it is, and leave 7 for the download loop. Only directories are compared, and null beans and
     * empty ids never match. If clear.mark cannot be created, the trace is printed and the
     * directory stays unmarked.
     */
    private void syncFileListWithServer(List<PatchResponseBean> patchResponseBeanList) {
        if (patchResponseBeanList == null) return;
        String destPathTempDir = mPatchRootDir;
        File destPathTempDirFile = new File(destPathTempDir);
        if (!destPathTempDirFile.exists()) {
            destPathTempDirFile.mkdirs();
        }
        String[] patchNameArray = destPathTempDirFile.list();
        if (patchNameArray != null) {
            for (int i = 0; i < patchNameArray.length; i++) {
                String patch = patchNameArray[i];
                if (TextUtils.isEmpty(patch)) continue;
                File patchpatchFile = new File(destPathTempDir + File.separator + patch);
                if (patchpatchFile.exists() && patchpatchFile.isDirectory()) {

                    boolean needDelete = true;
                    for (int k = 0; k < patchResponseBeanList.size(); k++) {
                        if (patchResponseBeanList.get(k) != null && !TextUtils.isEmpty(patchResponseBeanList.get(k).getId())) {
                            if (patch.equals(patchResponseBeanList.get(k).getId())) {
                                needDelete = false;
                            }
                        }
                    }
                    if (needDelete) {
                        // 创建清理标志文件
                        File mark = new File(destPathTempDir + File.separator + patch + File.separator + "clear.mark");
                        try {
                            mark.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        return true;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // Works as in the local manipulator: the temp path is
        // cacheDir/cc_robust/sdkPkg/sdkVersion/name/patch, it is set before the copy, and true is
        // returned even when the copy throws.
        String dest = context.getCacheDir() + File.separator + "cc_robust"
                + File.separator + mSdkPkg + File.separator + mSdkVersion + File.separator
                + patch.getName() + File.separator + "patch";
        patch.setTempPath(dest);
        //just copy file
        try {
            FileUtils.copy(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            if (mLogger != null) {
                mLogger.e(TAG, "verifyPatch copy fail, patch.getLocalPath():" + patch.getLocalPath()
                        + ", patch.getTempPath():" + patch.getTempPath());
            }
        }
        return true;
    }

}
