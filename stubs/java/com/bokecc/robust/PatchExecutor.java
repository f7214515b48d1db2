/*
 * Stand-in for the hot-fix hook's loader thread. It lets the patch source list, fetch and verify
 * its patches as the SDK's own code does, and never applies one: each is reported as not applied.
 */
package com.bokecc.robust;

import android.content.Context;

import com.bokecc.ccrobust.CCRobustCallBack;

import java.util.List;

public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate manipulate;
    private final CCRobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, CCRobustCallBack callBack) {
        this.context = context.getApplicationContext();
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = manipulate.fetchPatchList(context);
            for (Patch patch : patches) {
                if (manipulate.ensurePatchExist(patch)) {
                    manipulate.verifyPatch(context, patch);
                }
                callBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
