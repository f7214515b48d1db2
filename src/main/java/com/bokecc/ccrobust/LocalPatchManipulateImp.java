/*
 * Supplies patches already stored on the device under filesDir/cc_robust/sdkPkg/sdkVersion, with
 * one subdirectory per patch name holding patch.jar. fetchPatchList turns each subdirectory into a
 * Patch, after first deleting any directory that carries a clear.mark file, and reports the list
 * through the callback. verifyPatch gives each patch a temp path in the matching cacheDir tree and
 * copies the jar there, while ensurePatchExist has nothing to fetch.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.utils.FileUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPatchManipulateImp extends PatchManipulate {
    private static final String TAG = "LocalPatchManipulateImp";
    private String patchRootDir;
    private CCRobustCallBack mRobustCallBack;
    private String mPatchClassName;
    private Logger mLogger;
    private String mSdkVersion;
    private boolean mIsDebug;
    private String mSdkPkg;

    public LocalPatchManipulateImp(Context context,
                                   Logger logger,
                                   CCRobustCallBack robustCallBack,
                                   String patchPackage, String sdkPkg,
                                   String sdkVersion, boolean isDebug) {
        mRobustCallBack = robustCallBack;
        // Every patch is told to load PatchesInfoImpl from the given patch package.
        mPatchClassName = patchPackage + ".PatchesInfoImpl";
        mSdkPkg = sdkPkg;
        mSdkVersion = sdkVersion;
        mIsDebug = isDebug;
        mLogger = logger;
        // This is the same root the network manipulator builds, so this class reads what that one
        // downloads and marks.
        patchRootDir = context.getFilesDir() + File.separator + "cc_robust"
                + File.separator + mSdkPkg + File.separator + mSdkVersion;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        List<Patch> patchList = new ArrayList<>();
        if (TextUtils.isEmpty(patchRootDir)) {
            if (mLogger != null) {
                mLogger.e(TAG, "fetchPatchList patchRootDir is empty");
            }
            return patchList;
        }
        File patchRootFile = new File(patchRootDir);
        // A missing root is created, so a first run gets an empty listing.
        if (!patchRootFile.exists()) {
            patchRootFile.mkdirs();
        }
        String[] patchNameArray = patchRootFile.list();
        if (patchNameArray != null) {
            for (String patch : patchNameArray) {
                // 清理标志文件
                File mark = new File(patchRootDir + File.separator + patch + File.separator + "clear.mark");
                if (mark.exists()) {
                    FileUtils.delete(new File(patchRootDir + File.separator + patch));
                    if (mLogger != null) {
                        mLogger.i(TAG, "clear patch dir: " + patchRootDir + File.separator + patch);
                    }
                    continue;
                }
                Patch patchInf = new Patch();
                patchInf.setName(patch);
                patchInf.setLocalPath(patchRootDir + File.separator + patch + File.separator + "patch.jar");
                patchInf.setPatchesInfoImplClassFullName(mPatchClassName);
                patchList.add(patchInf);
            }
        }
        // Reported as successful and not from the network on every call, even when the list is
        // empty.
        if (mRobustCallBack != null) {
            // local patch fetch success
            mRobustCallBack.onPatchListFetched(true, false, patchList);
        }
        return patchList;
    }

    /**
     * local do not need fetchPatch you will do all in fetchPatchList,so here just return true;
     * @param patch
     * @return
     */
    @Override
    public boolean ensurePatchExist(Patch patch) {
        return true;
    }

    /**
     * copy the local patch to (cacheDir + "cc_robust/sdkPkg/sdkVersion/patchName/patch");
     * @param context
     * @param patch
     * @return
     */
    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // Example: a patch named 7 gets cacheDir/cc_robust/sdkPkg/sdkVersion/7/patch as its temp
        // path. The path is set before the copy, and the method returns true whether or not the
        // copy throws; a failure is only printed and logged.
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
