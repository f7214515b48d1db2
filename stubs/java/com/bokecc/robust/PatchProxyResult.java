/*
 * Stand-in for the hot-fix hook's call result: a patched method would set isSupported and result.
 */
package com.bokecc.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
