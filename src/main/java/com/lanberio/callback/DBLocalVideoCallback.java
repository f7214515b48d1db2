/*
 * Tells the host to show or remove the local camera preview.
 */
package com.lanberio.callback;

/**
 * The local camera preview starts or stops.
 */
public interface DBLocalVideoCallback {
    void showLocalVideo();

    void closeLocalVideo();
}
