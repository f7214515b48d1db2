/*
 * Stand-in for the hot-fix patch server's client. The stand-in server has no patches: the version
 * check answers an empty list, nothing is downloaded and reports go nowhere.
 */
package com.bokecc.ccrobust.service;

import com.bokecc.ccrobust.entity.PatchResponseBean;
import com.bokecc.ccrobust.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServiceManager {

    public static List<PatchResponseBean> checkVersion(Logger logger, String sdkVersion, String sdkPkg, boolean isDebug) {
        return new ArrayList<>();
    }

    public static boolean downloadPath(Logger logger, String url, String path) {
        return false;
    }

    public static void reportLog(Logger logger, String sdkVersion, String sdkPkg, int patchId, String type,
                                 int result, String uuid, int env, String desc) {
    }
}
