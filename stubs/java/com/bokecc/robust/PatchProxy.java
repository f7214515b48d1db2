/*
 * Stand-in for the hot-fix hook that no registry serves. It never patches: every proxied call
 * answers isSupported=false, so the SDK's own method bodies run.
 */
package com.bokecc.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return false;
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
