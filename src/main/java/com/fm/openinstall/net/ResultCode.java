/*
 * Three-way outcome of a server request, so a caller can tell a failure worth retrying from a
 * refusal.
 */
package com.fm.openinstall.net;

/**
 * SUCCESS: the server took the request. FAIL: it could not be reached or did not answer properly,
 * worth trying again. ERROR: it answered with a refusal, or the SDK refused locally.
 */
public enum ResultCode {
    SUCCESS, FAIL, ERROR
}
