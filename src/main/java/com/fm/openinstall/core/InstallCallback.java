/*
 * Single-method sink for a request's ApiResponse, implemented by the install and wake-up handlers.
 */
package com.fm.openinstall.core;

import com.fm.openinstall.net.ApiResponse;

/**
 * Receives a request's result on the main thread.
 */
public interface InstallCallback {
    void onResult(ApiResponse response);
}
