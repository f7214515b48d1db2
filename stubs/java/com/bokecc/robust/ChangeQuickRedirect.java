/*
 * Stand-in for the hot-fix hook's redirect type (no registry serves it). No patch is ever
 * installed, so the SDK's static changeQuickRedirect fields stay null.
 */
package com.bokecc.robust;

public interface ChangeQuickRedirect {
}
